/*
 * Name strings for the XML file that describes level groups. They are kept as interface constants,
 * so any class can import or implement them. Each value must match the XML text exactly because
 * XML names are case-sensitive. Mind the mixed case kept in leaderboardId, melonwastedBg and
 * helptextrgbCode.
 */
package com.hs.android.games.melonbounce.gamescene.data;

/**
 * Constants for Group of levels Menu Xml file
 * 
 */
public interface GroupXmlConstant {

	public static final String TAG_groups = "groups";
	public static final String TAG_group = "group";
	public static final String TAG_name = "name";
	public static final String TAG_xmlfile = "xmlfile";
	public static final String TAG_id = "id";
	public static final String TAG_starsrequiredtounlock = "starsrequiredtounlock";
	public static final String TAG_leaderboardId = "leaderboardId";
	public static final String TAG_bgimage = "bgimage";
	public static final String TAG_bottomimage = "bottomimage";
	public static final String TAG_borderimage = "borderimage";	
	public static final String TAG_groupsceneimage = "groupsceneimage";
	public static final String TAG_levelcompletionimage = "levelcompletionimage";
	public static final String TAG_levelsceneimage = "levelsceneimage";
	public static final String TAG_rgbcode = "rgbcode";
	public static final String TAG_melonwastedBg = "melonwastedBg";
	public static final String TAG_helptextrgbCode = "helptextrgbCode";
	
}
