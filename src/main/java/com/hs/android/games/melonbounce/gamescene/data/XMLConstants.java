/*
 * Holds the element and attribute names, plus a few upper-case value words, that XML text is
 * matched against, all as string constants on one interface. Each tag has a TAG_<name> constant,
 * and each of its attributes has a TAG_<name>_ATTRIBUTE_<attr> constant, so code reaches an
 * attribute through its tag even where many tags share the same text, such as "x" and "y".
 * Interface fields are implicitly public, static and final, and these are compile-time constants,
 * so Java copies their values into each class that uses them. Changing a value therefore means
 * recompiling those classes as well.
 */
package com.hs.android.games.melonbounce.gamescene.data;

/**
 * Declares no methods. A class can implement it to use the names unqualified, or refer to them as
 * XMLConstants.NAME.
 */
public interface XMLConstants {

	/**
	 * YES, NO, POSITIVE, NEGATIVE and LIGHTHOUSE have no TAG_ prefix and are all upper case,
	 * unlike every element and attribute text below. String.equals is case-sensitive, so any text
	 * compared with them must use that exact case.
	 */
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String POSITIVE = "POSITIVE";
	public static final String NEGATIVE = "NEGATIVE";
	/**
	 * The field name is lower case but its value is upper case, so the name says nothing about the
	 * case the data must use.
	 */
	public static final String lighthouse = "LIGHTHOUSE";
	
	/**
	 * blinkdata has only two attributes, the count and the duration, and they are unrelated to
	 * movedata's set.
	 */
	public static final String TAG_blinkdata = "blinkdata";
	public static final String TAG_blinkdata_ATTRIBUTE_blinks = "blinks";
	public static final String TAG_blinkdata_ATTRIBUTE_blinkDuration = "blinkDuration";
	
	/**
	 * movedata and twistdata both use the texts reverseAction and easeInOutRate, and movedata,
	 * leverwall and lever all use movementTime. These constants are equal strings, so using one in
	 * place of another changes nothing at runtime.
	 */
	public static final String TAG_movedata = "movedata";
	public static final String TAG_movedata_ATTRIBUTE_moveDelay = "moveDelay";
	public static final String TAG_movedata_ATTRIBUTE_movementTime = "movementTime";
	public static final String TAG_movedata_ATTRIBUTE_moveType = "moveType";
	public static final String TAG_movedata_ATTRIBUTE_moveFactorX = "moveFactorX";
	public static final String TAG_movedata_ATTRIBUTE_moveFactorY = "moveFactorY";
	public static final String TAG_movedata_ATTRIBUTE_reverseAction = "reverseAction";
	public static final String TAG_movedata_ATTRIBUTE_easeInOutRate = "easeInOutRate";
	
	/**
	 * The designerScore value is all lower case ("designerscore") even though the field name is
	 * camelCase. XML attribute names are case-sensitive, so data spelled designerScore would not
	 * match.
	 */
	public static final String TAG_level = "level";
	public static final String TAG_level_ATTRIBUTE_xmlfile = "xmlfile";
	public static final String TAG_level_ATTRIBUTE_designerScore = "designerscore";

	/**
	 * levelsmenu, adlocation, tankmania and boundary are the only tags here with no attribute
	 * constants.
	 */
	public static final String TAG_levelsmenu = "levelsmenu";

	/**
	 * player is the only tag with targetX and targetY in addition to x and y.
	 */
	public static final String TAG_player = "player";
	public static final String TAG_player_ATTRIBUTE_x = "x";
	public static final String TAG_player_ATTRIBUTE_y = "y";
	public static final String TAG_player_ATTRIBUTE_targetX = "targetX";
	public static final String TAG_player_ATTRIBUTE_targetY = "targetY";
	
	/**
	 * target and fooddestination use the same four attribute texts, x1, x2, y1 and y2, rather than
	 * x and y.
	 */
	public static final String TAG_target = "target";
	public static final String TAG_target_ATTRIBUTE_x1 = "x1";
	public static final String TAG_target_ATTRIBUTE_x2 = "x2";
	public static final String TAG_target_ATTRIBUTE_y1 = "y1";
	public static final String TAG_target_ATTRIBUTE_y2 = "y2";

	public static final String TAG_adlocation = "adlocation";
	
	/**
	 * The field says singlelineHelp but the element text is singlelinetext, and data must use the
	 * value. This tag and TAG_text share content, x and y; only text adds height and width.
	 */
	public static final String TAG_singlelineHelp = "singlelinetext";
	public static final String TAG_singlelineHelp_ATTRIBUTE_content = "content";
	public static final String TAG_singlelineHelp_ATTRIBUTE_x = "x";
	public static final String TAG_singlelineHelp_ATTRIBUTE_y = "y";
	
	/**
	 * runninghelp extends the content, x and y set with bouncecount and blink.
	 */
	public static final String TAG_runninghelp = "runninghelp";
	public static final String TAG_runninghelp_ATTRIBUTE_content = "content";
	public static final String TAG_runninghelp_ATTRIBUTE_x = "x";
	public static final String TAG_runninghelp_ATTRIBUTE_y = "y";
	public static final String TAG_runninghelp_ATTRIBUTE_bouncecount = "bouncecount";
	public static final String TAG_runninghelp_ATTRIBUTE_blink = "blink";
	
	public static final String TAG_fooddestination = "fooddestination";
	public static final String TAG_fooddestination_ATTRIBUTE_x1 = "x1";
	public static final String TAG_fooddestination_ATTRIBUTE_x2 = "x2";
	public static final String TAG_fooddestination_ATTRIBUTE_y1 = "y1";
	public static final String TAG_fooddestination_ATTRIBUTE_y2 = "y2";
	
	/**
	 * fanwall is the only wall tag with left, right, top and bottom, and the only one with both
	 * initialAngle and rotationAngle. Its soundToPlay text is the same string systemtank uses.
	 */
	public static final String TAG_fanwall = "fanwall";
	public static final String TAG_fanwall_ATTRIBUTE_x = "x";
	public static final String TAG_fanwall_ATTRIBUTE_y = "y";
	public static final String TAG_fanwall_ATTRIBUTE_width = "width";
	public static final String TAG_fanwall_ATTRIBUTE_height = "height";
	public static final String TAG_fanwall_ATTRIBUTE_left = "left";
	public static final String TAG_fanwall_ATTRIBUTE_right = "right";
	public static final String TAG_fanwall_ATTRIBUTE_top = "top";
	public static final String TAG_fanwall_ATTRIBUTE_bottom = "bottom";
	public static final String TAG_fanwall_ATTRIBUTE_wallImage = "wallImage";	
	public static final String TAG_fanwall_ATTRIBUTE_spiked = "spiked";
	public static final String TAG_fanwall_ATTRIBUTE_initialAngle = "initialAngle";
	public static final String TAG_fanwall_ATTRIBUTE_rotationAngle = "rotationAngle";
	public static final String TAG_fanwall_ATTRIBUTE_soundToPlay = "soundToPlay";
	
	/**
	 * All four wall tags share x, y, wallImage and spiked. Only rectanglewall has breakable. Size
	 * is given as width and height here and for fanwall, as sideLength for trianglewall, and as
	 * radius for circlewall.
	 */
	public static final String TAG_rectanglewall = "rectanglewall";
	public static final String TAG_rectanglewall_ATTRIBUTE_x = "x";
	public static final String TAG_rectanglewall_ATTRIBUTE_y = "y";
	public static final String TAG_rectanglewall_ATTRIBUTE_width = "width";
	public static final String TAG_rectanglewall_ATTRIBUTE_height = "height";
	public static final String TAG_rectanglewall_ATTRIBUTE_breakable = "breakable";
	public static final String TAG_rectanglewall_ATTRIBUTE_wallImage = "wallImage";	
	public static final String TAG_rectanglewall_ATTRIBUTE_spiked = "spiked";
	public static final String TAG_rectanglewall_ATTRIBUTE_initialAngle = "initialAngle";

	public static final String TAG_trianglewall = "trianglewall";
	public static final String TAG_trianglewall_ATTRIBUTE_x = "x";
	public static final String TAG_trianglewall_ATTRIBUTE_y = "y";
	public static final String TAG_trianglewall_ATTRIBUTE_sideLength = "sideLength";
	public static final String TAG_trianglewall_ATTRIBUTE_wallImage = "wallImage";	
	public static final String TAG_trianglewall_ATTRIBUTE_spiked = "spiked";
	public static final String TAG_trianglewall_ATTRIBUTE_initialAngle = "initialAngle";
	
	/**
	 * circlewall takes rotationAngle but not initialAngle, the reverse of rectanglewall and
	 * trianglewall.
	 */
	public static final String TAG_circlewall = "circlewall";
	public static final String TAG_circlewall_ATTRIBUTE_x = "x";
	public static final String TAG_circlewall_ATTRIBUTE_y = "y";
	public static final String TAG_circlewall_ATTRIBUTE_radius = "radius";
	public static final String TAG_circlewall_ATTRIBUTE_wallImage = "wallImage";	
	public static final String TAG_circlewall_ATTRIBUTE_spiked = "spiked";
	public static final String TAG_circlewall_ATTRIBUTE_rotationAngle = "rotationAngle";
	
	/**
	 * cloud, waitingperson and armyperson carry only a position, x and y.
	 */
	public static final String TAG_cloud = "cloud";
	public static final String TAG_cloud_ATTRIBUTE_x = "x";
	public static final String TAG_cloud_ATTRIBUTE_y = "y";
	
	/**
	 * systemtank has the largest attribute set apart from fanwall; its timing values are
	 * initialDelay and fireInterval.
	 */
	public static final String TAG_systemtank = "systemtank";
	public static final String TAG_systemtank_ATTRIBUTE_x = "x";
	public static final String TAG_systemtank_ATTRIBUTE_y = "y";
	public static final String TAG_systemtank_ATTRIBUTE_tankType = "tankType";
	public static final String TAG_systemtank_ATTRIBUTE_fireAngle = "fireAngle";
	public static final String TAG_systemtank_ATTRIBUTE_firePower = "firePower";
	public static final String TAG_systemtank_ATTRIBUTE_sharpShooter = "sharpShooter";
	public static final String TAG_systemtank_ATTRIBUTE_initialDelay = "initialDelay";
	public static final String TAG_systemtank_ATTRIBUTE_fireInterval = "fireInterval";
	public static final String TAG_systemtank_ATTRIBUTE_maxBounceCount = "maxBounceCount";
	public static final String TAG_systemtank_ATTRIBUTE_soundToPlay = "soundToPlay";
	
	/**
	 * transporter has no x or y. Instead it takes two point pairs, wellOneX/wellOneY and
	 * wellTwoX/wellTwoY.
	 */
	public static final String TAG_transporter = "transporter";
	public static final String TAG_transporter_ATTRIBUTE_wellOneX = "wellOneX";
	public static final String TAG_transporter_ATTRIBUTE_wellOneY = "wellOneY";
	public static final String TAG_transporter_ATTRIBUTE_wellTwoX = "wellTwoX";
	public static final String TAG_transporter_ATTRIBUTE_wellTwoY = "wellTwoY";	
	
	public static final String TAG_waitingperson = "waitingperson";
	public static final String TAG_waitingperson_ATTRIBUTE_x = "x";
	public static final String TAG_waitingperson_ATTRIBUTE_y = "y";

	public static final String TAG_armyperson = "armyperson";
	public static final String TAG_armyperson_ATTRIBUTE_x = "x";
	public static final String TAG_armyperson_ATTRIBUTE_y = "y";
	
	/**
	 * character and sprite share image, x and y, and sprite adds angle and animate.
	 */
	public static final String TAG_character = "character";
	public static final String TAG_character_ATTRIBUTE_image = "image";
	public static final String TAG_character_ATTRIBUTE_x = "x";
	public static final String TAG_character_ATTRIBUTE_y = "y";
	
	public static final String TAG_sprite = "sprite";
	public static final String TAG_sprite_ATTRIBUTE_image = "image";
	public static final String TAG_sprite_ATTRIBUTE_x = "x";
	public static final String TAG_sprite_ATTRIBUTE_y = "y";
	public static final String TAG_sprite_ATTRIBUTE_angle = "angle";
	public static final String TAG_sprite_ATTRIBUTE_animate = "animate";
	
	/**
	 * leverwall reuses movedata's moveFactorX, moveFactorY and movementTime texts.
	 */
	public static final String TAG_leverwall = "leverwall";	
	public static final String TAG_leverwall_ATTRIBUTE_moveFactorX = "moveFactorX";
	public static final String TAG_leverwall_ATTRIBUTE_moveFactorY = "moveFactorY";
	public static final String TAG_leverwall_ATTRIBUTE_movementTime = "movementTime";

	/**
	 * lever's position attributes are leverX and leverY, not x and y, even though the fields are
	 * named TAG_lever_ATTRIBUTE_X and _Y.
	 */
	public static final String TAG_lever = "lever";	
	public static final String TAG_lever_ATTRIBUTE_leverAngle = "leverAngle";
	public static final String TAG_lever_ATTRIBUTE_movementTime = "movementTime";
	public static final String TAG_lever_ATTRIBUTE_X = "leverX";
	public static final String TAG_lever_ATTRIBUTE_Y = "leverY";

	/**
	 * twistdata mirrors movedata's reverseAction and easeInOutRate but times itself with
	 * twistTime, not movementTime.
	 */
	public static final String TAG_twistdata = "twistdata";
	public static final String TAG_twistdata_ATTRIBUTE_twistAngle = "twistAngle";
	public static final String TAG_twistdata_ATTRIBUTE_twistTime = "twistTime";
	public static final String TAG_twistdata_ATTRIBUTE_reverseAction = "reverseAction";
	public static final String TAG_twistdata_ATTRIBUTE_easeInOutRate = "easeInOutRate";

	public static final String TAG_tankmania = "tankmania";

	/**
	 * The element text is camelCase "lightNode" while the field is TAG_lightnode. XML element
	 * names are case-sensitive, so "lightnode" in data would not match.
	 */
	public static final String TAG_lightnode = "lightNode";
	public static final String TAG_lightnode_ATTRIBUTE_image = "image";
	public static final String TAG_lightnode_ATTRIBUTE_type = "type";
	public static final String TAG_lightnode_ATTRIBUTE_x = "x";
	public static final String TAG_lightnode_ATTRIBUTE_y = "y";
	
	/**
	 * text has the same content, x and y texts as singlelinetext, plus height and width.
	 */
	public static final String TAG_text = "text";
	public static final String TAG_text_ATTRIBUTE_content = "content";
	public static final String TAG_text_ATTRIBUTE_x = "x";
	public static final String TAG_text_ATTRIBUTE_y = "y";
	public static final String TAG_text_ATTRIBUTE_height = "height";
	public static final String TAG_text_ATTRIBUTE_width = "width";
	
	public static final String TAG_boundary = "boundary";

}
