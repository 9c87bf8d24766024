/*
 * Builds a level's entities from an XML asset by registering one element handler per tag name with
 * XmlLevelLoader, then parsing the file chosen for the device size. Each handler reads its
 * element's attributes into a data object and usually hands it to the GameScene at the start tag.
 * Rectangle, circle and fan walls, and levers, are instead held in instance fields from start tag
 * to end tag. While they are open, nested movedata, twistdata, blinkdata and leverwall elements
 * attach to them, and each is added to the scene in onEndEntity. Most handlers pass y through
 * Utility.convertYCordinateFromIPhoneToAndroid, while wall handlers keep the raw values. The class
 * also offers modifyContentAccToWidth, which wraps text into lines by width.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.CircleWallData;
import com.hs.android.games.melonbounce.gamescene.data.FanWallData;
import com.hs.android.games.melonbounce.gamescene.data.LeverData;
import com.hs.android.games.melonbounce.gamescene.data.MoveData;
import com.hs.android.games.melonbounce.gamescene.data.PlayerCannonData;
import com.hs.android.games.melonbounce.gamescene.data.RectangleWallData;
import com.hs.android.games.melonbounce.gamescene.data.RunningHelpData;
import com.hs.android.games.melonbounce.gamescene.data.SingleLineHelpData;
import com.hs.android.games.melonbounce.gamescene.data.SpriteData;
import com.hs.android.games.melonbounce.gamescene.data.SystemCannonData;
import com.hs.android.games.melonbounce.gamescene.data.TextData;
import com.hs.android.games.melonbounce.gamescene.data.TriangleWallData;
import com.hs.android.games.melonbounce.gamescene.data.Twistdata;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.SAXUtils;
import org.andengine.util.debug.Debug;
import org.xml.sax.Attributes;

public class CustomLevelLoader {
	/**
	 * The rectangle or leverwall currently open. It is set at its start tag and reset to null at
	 * its end tag; loadMoveData, loadTwistData and loadBlinkData attach nested data to it while it
	 * is non-null.
	 */
	public RectangleWallData rectangleWallData;
	/**
	 * Circle wall open between its start and end tags. loadMoveData uses it only when no rectangle
	 * wall is open.
	 */
	protected CircleWallData circleWallData;
	/**
	 * Fan wall open between its start and end tags; it is the last target loadMoveData checks.
	 */
	protected FanWallData fanWallData;

	/**
	 * Lever under construction. It is created at a lever start tag, receives each nested
	 * leverwall, and is handed to the scene at the lever end tag, so leverwall elements rely on
	 * sitting inside a lever.
	 */
	private LeverData leverData;
	/**
	 * Passed as the first argument to every getTexturesForWall call made by the wall handlers.
	 */
	private TiledTextureRegion wallImageTexture;

	
	/**
	 * The device flag picks both the asset folder and the file suffix. Every handler is registered
	 * before loadLevelFromAsset runs, since parsing happens inside that call.
	 */
	public CustomLevelLoader(final GameScene gameScene,String _levelNoStr) {
		
		String levelFileSuffix = "";
		String levelBasePath = "";
		
		if (GameActivity.isLargedevice) {
			levelBasePath  = "level/large/";
			levelFileSuffix = "~iPad.xml";
		} else {
			levelBasePath = "level/normal/";
			levelFileSuffix = ".xml";
		}
		
		
		// Each registerEntityLoader call gets a newly built anonymous handler; the handlers share
		// state only through this object's fields.
		final XmlLevelLoader levelLoader = new XmlLevelLoader();
		levelLoader.setAssetBasePath(levelBasePath);
		levelLoader.registerEntityLoader("player", loadPlayer(gameScene)); 
		levelLoader.registerEntityLoader("rectanglewall", loadRectangleWall(gameScene)); 
		levelLoader.registerEntityLoader("lever", loadLeverWall(gameScene)); 
		// leverwall reuses the rectangle wall handler in a separate instance. That handler checks
		// the element name to read movement attributes and to put the wall into leverData instead
		// of the scene.
		levelLoader.registerEntityLoader("leverwall", loadRectangleWall(gameScene)); 
		levelLoader.registerEntityLoader("trianglewall", loadTriangleWall(gameScene));
		levelLoader.registerEntityLoader("circlewall", loadCircleWall(gameScene));
		levelLoader.registerEntityLoader("fanwall", loadFanWall(gameScene));
		levelLoader.registerEntityLoader("systemtank", loadSystemTank(gameScene));
		levelLoader.registerEntityLoader("movedata", loadMoveData(gameScene));
		levelLoader.registerEntityLoader("twistdata", loadTwistData(gameScene));
		levelLoader.registerEntityLoader("blinkdata", loadBlinkData(gameScene));
		levelLoader.registerEntityLoader("armyperson", loadArmyPerson(gameScene));
		levelLoader.registerEntityLoader("cloud", loadCloud(gameScene));
		levelLoader.registerEntityLoader("sprite", loadSprite(gameScene));
		levelLoader.registerEntityLoader("text", loadText(gameScene));
		levelLoader.registerEntityLoader("character", loadCharactor(gameScene));
		levelLoader.registerEntityLoader("waitingperson", loadWaitingPerson(gameScene));
		levelLoader.registerEntityLoader("target", loadTarget(gameScene));
		levelLoader.registerEntityLoader("fooddestination", loadFoodDestination(gameScene));
		levelLoader.registerEntityLoader("tankmania", loadTankMania(gameScene));
		levelLoader.registerEntityLoader("boundary", loadBoundry(gameScene));
		levelLoader.registerEntityLoader("runninghelp", loadRunningHelp(gameScene));
		levelLoader.registerEntityLoader("lightNode", loadLightHouse(gameScene));
		levelLoader.registerEntityLoader("transporter", loadTransporter(gameScene));
		levelLoader.registerEntityLoader("singlelinetext", loadSingleLineHelp(gameScene));
		levelLoader.registerEntityLoader("adlocation", loadAdLocation(gameScene));

		
		
		
		// The file name is the level string plus the suffix, resolved under the base path, so
		// level "5" on a large device names 5~iPad.xml in level/large/. Only IOException is
		// caught; it is logged, and the constructor returns with whatever entities were added
		// before the failure.
		try {
			levelLoader.loadLevelFromAsset(gameScene.activity, _levelNoStr + levelFileSuffix);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Player y is converted, but targetX and targetY are stored exactly as read. All four
	 * attributes are required.
	 */
	private IXmlEntityLoader loadPlayer(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PlayerCannonData playerCannondata = new PlayerCannonData();
				playerCannondata.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				playerCannondata.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				playerCannondata.y = Utility.convertYCordinateFromIPhoneToAndroid(playerCannondata.y);
				playerCannondata.targetX = SAXUtils.getIntAttributeOrThrow(pAttributes,"targetX");
				playerCannondata.targetY = SAXUtils.getIntAttributeOrThrow(pAttributes,"targetY");				
				gameScene.addPlayerWithInitialTarget(playerCannondata);
			}
		};
	}	
	
	/**
	 * Consumes adlocation elements without reading attributes or adding anything to the scene.
	 */
	private IXmlEntityLoader loadAdLocation(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {

			}
		};
	}	
	
	/**
	 * Required attributes are read outside any try block. The optional ones follow, each in its
	 * own try, so a missing one affects only that field.
	 */
	private IXmlEntityLoader loadSystemTank(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				SystemCannonData systemTankData = new SystemCannonData();
				systemTankData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				systemTankData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				systemTankData.y = Utility.convertYCordinateFromIPhoneToAndroid(systemTankData.y);
				systemTankData.fireAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"fireAngle");
				systemTankData.sharpShooter = SAXUtils.getAttributeOrThrow(pAttributes,"sharpShooter");
				systemTankData.fireInterval = SAXUtils.getFloatAttributeOrThrow(pAttributes, "fireInterval");
				systemTankData.firePower = SAXUtils.getFloatAttributeOrThrow(pAttributes, "firePower");
				systemTankData.tankType = SAXUtils.getAttributeOrThrow(pAttributes,"tankType");
				
				try {
				// soundToPlay becomes true only for "YES" in any letter case, and any other value
				// gives false. If the attribute is missing, the field keeps whatever
				// SystemCannonData initialises it to.
				String tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"soundToPlay");
					if(tempStr.equalsIgnoreCase("YES")){
						systemTankData.soundToPlay = true;
					} else{
						systemTankData.soundToPlay = false;
					}
				} catch (Exception e) {

				}
				try {
					systemTankData.maxBounceCount = SAXUtils.getIntAttributeOrThrow(pAttributes,"maxBounceCount");
					} catch (Exception e) {
						// A missing maxBounceCount is stored as 0.
						systemTankData.maxBounceCount = 0;
					}	
				
				try {
				systemTankData.initialDelay= SAXUtils.getFloatAttributeOrThrow(pAttributes, "initialDelay");
				} catch (Exception e) {
					// A missing initialDelay is stored as 0.4f.
					systemTankData.initialDelay = 0.4f;
				}		
				gameScene.addSystemTank(systemTankData);
			}
		};
	}
	
	/**
	 * The fan wall stays in fanWallData until its end tag so a nested movedata can attach; it
	 * reaches the scene only in onEndEntity.
	 */
	private IXmlEntityLoader loadFanWall(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				fanWallData = new FanWallData();
				fanWallData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				fanWallData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				fanWallData.width = SAXUtils.getIntAttributeOrThrow(pAttributes,"width");
				fanWallData.height = SAXUtils.getIntAttributeOrThrow(pAttributes,"height");
				fanWallData.left = SAXUtils.getAttributeOrThrow(pAttributes,"left");
				fanWallData.top = SAXUtils.getAttributeOrThrow(pAttributes,"top");
				fanWallData.right = SAXUtils.getAttributeOrThrow(pAttributes,"right");
				fanWallData.bottom = SAXUtils.getAttributeOrThrow(pAttributes,"bottom");
				fanWallData.rotationAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"rotationAngle");
				fanWallData.wallImageName = SAXUtils.getAttributeOrThrow(pAttributes,"wallImage");
				// spiked is required for fan walls. "YES" in any case sets true, and any other
				// value sets false.
				String tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"spiked"); 
				if(tempStr.equalsIgnoreCase("YES")) { 
					fanWallData.spiked = true;
				} else{
					fanWallData.spiked = false;
				}
				
			// soundToPlay is kept as the raw string, unlike the boolean the system tank handler
			// derives. If it is absent the field is left unchanged.
			try {
					fanWallData.soundToPlay = SAXUtils.getAttributeOrThrow(pAttributes,"soundToPlay");
				} catch (Exception e) {

				}
				
				try {
					fanWallData.initialAngle= SAXUtils.getIntAttributeOrThrow(pAttributes,"initialAngle");
					} catch (Exception e) {

					}
				
				// The texture lookup uses the raw x and y as the wall centre, without the y
				// conversion that point-based handlers apply.
				if (fanWallData.wallImageName != null){
					PointF wallCenter = new PointF(fanWallData.x,fanWallData.y);
					fanWallData.wallImageTextureRegion = gameScene.getTexturesForWall(wallImageTexture, fanWallData.wallImageTextureRegion, fanWallData.wallImageName, wallCenter);
				}
			}

			@Override
			public void onEndEntity(final String pEntityName) {
				super.onEndEntity(pEntityName);
				gameScene.addFanWall(fanWallData);
				// Clearing the field marks no fan wall as open, so a later movedata outside any
				// wall does not attach to this one.
				fanWallData = null;
			}
		};
	}
	
	/**
	 * Same start/end pattern as fan walls: the circle is held in circleWallData until its end tag,
	 * then added and cleared.
	 */
	private IXmlEntityLoader loadCircleWall(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				circleWallData = new CircleWallData();
				circleWallData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				circleWallData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				circleWallData.radius = SAXUtils.getIntAttributeOrThrow(pAttributes,"radius");
				circleWallData.rotationAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"rotationAngle");
				String tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"spiked"); 
				if(tempStr.equalsIgnoreCase("YES")) {
					circleWallData.spiked = true;
				} else{
					circleWallData.spiked = false;
				}
				
				// wallImage is optional for circles. When it is absent, wallImageName keeps its
				// initial value, and the lookup below runs only if that value is non-null.
				try {
					circleWallData.wallImageName = SAXUtils.getAttributeOrThrow(pAttributes,"wallImage");
				} catch (Exception e) {

				}
				
				if (circleWallData.wallImageName != null){
					PointF wallCentre = new PointF(circleWallData.x,circleWallData.y);
					circleWallData.wallImageTextureRegion = gameScene.getTexturesForWall(wallImageTexture, circleWallData.wallImageTextureRegion,circleWallData.wallImageName,wallCentre);
				}
			}

			@Override
			public void onEndEntity(final String pEntityName) {
				super.onEndEntity(pEntityName);
				gameScene.addCircleWall(circleWallData);
				circleWallData = null;
			}
		};
	}
	
	/**
	 * Triangle walls are built and added entirely at the start tag from a local variable. No field
	 * holds them, so nested movedata, twistdata or blinkdata cannot reach them.
	 */
	private IXmlEntityLoader loadTriangleWall(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				TriangleWallData triangleWallData = new TriangleWallData();
				triangleWallData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				triangleWallData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				triangleWallData.sideLength = SAXUtils.getIntAttributeOrThrow(pAttributes,"sideLength");
				triangleWallData.initialAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"initialAngle");
				String tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"spiked");
				
				if(tempStr.equalsIgnoreCase("YES")) {
					triangleWallData.spiked = true;
				} else{
					triangleWallData.spiked = false;
				}
				
				// breakable is optional. A missing attribute leaves the default, "YES" in any case
				// gives true, and any other value gives false.
				try{
					tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"breakable");
					if(tempStr.equalsIgnoreCase("YES")) {
						triangleWallData.breakable = true;
					} else{
						triangleWallData.breakable = false;
					}
				} catch(Exception e) {
					
				}
				
				try {
					triangleWallData.wallImageName = SAXUtils.getAttributeOrThrow(pAttributes,"wallImage");
					} catch (Exception e) {
	
					}
				
				if (triangleWallData.wallImageName != null){
					PointF wallCentre = new PointF(triangleWallData.x,triangleWallData.y);
					triangleWallData.wallImageTextureRegion = gameScene.getTexturesForWall(wallImageTexture, triangleWallData.wallImageTextureRegion,triangleWallData.wallImageName,wallCentre);
				}

				gameScene.addTriangleWall(triangleWallData);
			}
		};
	}
	
	/**
	 * Reads a light node's position, type and image name, converts y, and adds the node at once.
	 */
	private IXmlEntityLoader loadLightHouse(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				LightNodeData lightNodeData = new LightNodeData();
				lightNodeData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				lightNodeData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				lightNodeData.y = Utility.convertYCordinateFromIPhoneToAndroid(lightNodeData.y);
				lightNodeData.lightNodeType = SAXUtils.getAttributeOrThrow(pAttributes,"type");
				lightNodeData.lightNodeImageName = SAXUtils.getAttributeOrThrow(pAttributes,"image");
				gameScene.addLightNode(lightNodeData);
			}
		};
	}
	
	/**
	 * Reads the two transporter end points, converts each y, and passes both to the scene in one
	 * call.
	 */
	private IXmlEntityLoader loadTransporter(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PointF _pOne = new PointF();
				PointF _pTwo = new PointF();
				
				_pOne.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"wellOneX");
				_pOne.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"wellOneY"); 
				_pOne.y = Utility.convertYCordinateFromIPhoneToAndroid(_pOne.y);
				_pTwo.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"wellTwoX");
				_pTwo.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"wellTwoY"); 
				_pTwo.y = Utility.convertYCordinateFromIPhoneToAndroid(_pTwo.y);
				gameScene.addTransporter(_pOne, _pTwo);

			}
		};
	}
	
	/**
	 * Shared by rectangle walls and leverwall elements, which pEntityName tells apart. Unlike the
	 * fan, circle and triangle handlers, this one treats spiked as optional, along with breakable,
	 * wallImage and initialAngle.
	 */
	private IXmlEntityLoader loadRectangleWall(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				rectangleWallData = new RectangleWallData();
				rectangleWallData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				rectangleWallData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y"); 
				rectangleWallData.width = SAXUtils.getIntAttributeOrThrow(pAttributes,"width");
				rectangleWallData.height = SAXUtils.getIntAttributeOrThrow(pAttributes,"height"); 
				String tempStr = "";
				try{
					tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"spiked");
					if(tempStr.equalsIgnoreCase("YES")) {
						rectangleWallData.spiked = true;
					} else{
						rectangleWallData.spiked = false;
					}
				} catch(Exception e) {
				}
				
				try{
					tempStr = SAXUtils.getAttributeOrThrow(pAttributes,"breakable");
						if(tempStr.equalsIgnoreCase("YES")) {
						rectangleWallData.breakable = true;
					} else{
						rectangleWallData.breakable = false;
					}
				} catch(Exception e) {
					
				}
				
				try{
					rectangleWallData.wallImageName = SAXUtils.getAttributeOrThrow(pAttributes,"wallImage");
				} catch(Exception e) {
					
				}
				try {
					rectangleWallData.initialAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"initialAngle");
					} catch (Exception e) {
	
					}
				if (rectangleWallData.wallImageName != null){
					PointF wallCentre = new PointF(rectangleWallData.x,rectangleWallData.y);
					rectangleWallData.wallImageTextureRegion = gameScene.getTexturesForWall(wallImageTexture, rectangleWallData.wallImageTextureRegion,rectangleWallData.wallImageName,wallCentre);
				}
				
				// A leverwall carries its movement in its own three required attributes rather
				// than in a nested movedata, and is appended to the open lever's list. leverData
				// must already have been set by an enclosing lever element. A movedata nested
				// inside the leverwall would replace this MoveData, because rectangleWallData
				// points at this wall.
				if(pEntityName.equalsIgnoreCase("leverwall")) {
					rectangleWallData.moveData = new MoveData();
					rectangleWallData.moveData.movementTime = SAXUtils.getFloatAttributeOrThrow(pAttributes,"movementTime");
					rectangleWallData.moveData.moveFactorX = SAXUtils.getFloatAttributeOrThrow(pAttributes,"moveFactorX");
					rectangleWallData.moveData.moveFactorY = SAXUtils.getFloatAttributeOrThrow(pAttributes,"moveFactorY");
					leverData.leverWallsData.add(rectangleWallData);
				}
			}

			@Override
			public void onEndEntity(final String pEntityName) {
				super.onEndEntity(pEntityName);
				// Leverwalls are skipped here; they reach the scene only inside the LeverData
				// passed to addLeverWallWithData at the lever's end tag.
				if(!pEntityName.equalsIgnoreCase("leverwall")) {
					gameScene.addRectangleWall(rectangleWallData);
				}
				// The field is reset for both element kinds so the nested-data handlers stop
				// targeting this wall.
				rectangleWallData = null;
			}
		};
	}
	
	/**
	 * The lever position's y is converted like other points, and the angle and movement time are
	 * required. The wall list starts empty here and grows with each nested leverwall.
	 */
	private IXmlEntityLoader loadLeverWall(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				leverData = new LeverData();
				float _x = SAXUtils.getIntAttributeOrThrow(pAttributes,"leverX");
				float _y = SAXUtils.getIntAttributeOrThrow(pAttributes,"leverY");
				_y = Utility.convertYCordinateFromIPhoneToAndroid(_y);
				leverData.setLeverPosition(new PointF(_x,_y));
				leverData.setLeverAngle((int)(SAXUtils.getIntAttributeOrThrow(pAttributes,"leverAngle")));
				leverData.setMovementTime(SAXUtils.getFloatAttributeOrThrow(pAttributes,"movementTime"));
				leverData.leverWallsData = new ArrayList<RectangleWallData>();
			}

			@Override
			public void onEndEntity(final String pEntityName) {
				super.onEndEntity(pEntityName);
				// The lever and every leverwall collected since its start tag are handed over
				// together at the end tag.
				gameScene.addLeverWallWithData(leverData);
				leverData = null;
			}
		};
	}
	
	/**
	 * Builds movement data from a movedata element and attaches it to whichever wall is currently
	 * open.
	 */
	private IXmlEntityLoader loadMoveData(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				MoveData moveData = new MoveData();
				// moveType "LINEAR" in any case selects linear movement; every other value selects
				// the rectangle movement type.
				moveData.moveType = SAXUtils.getAttributeOrThrow(pAttributes,"moveType").equalsIgnoreCase("LINEAR") ? Constants.WallMovementType.kWallMoveType_Linear : Constants.WallMovementType.kWallMoveType_Rectangle;
				moveData.moveFactorX = SAXUtils.getFloatAttributeOrThrow(pAttributes,"moveFactorX");
				moveData.moveFactorY = SAXUtils.getFloatAttributeOrThrow(pAttributes,"moveFactorY");
				moveData.movementTime = SAXUtils.getFloatAttributeOrThrow(pAttributes,"movementTime");
				moveData.reverseAction = SAXUtils.getAttributeOrThrow(pAttributes,"reverseAction");
				moveData.easeInOutRate = SAXUtils.getIntAttributeOrThrow(pAttributes,"easeInOutRate");
				
				// moveDelay is optional, and MoveData keeps its own default when the attribute is
				// absent.
				try {
					moveData.moveDelay = SAXUtils.getFloatAttributeOrThrow(pAttributes,"moveDelay");
					} catch (Exception e) { 
		
				}
				// With properly nested elements at most one wall field is non-null, because each
				// is cleared at its end tag. The checks run rectangle, then circle, then fan; with
				// none open, the data is dropped.
				if(rectangleWallData != null) { 
					rectangleWallData.moveData = moveData;
				} else if(circleWallData != null) {
					circleWallData.moveData = moveData;
				} else if(fanWallData != null) {
					fanWallData.moveData = moveData;
				}		
			}
		};
	}
	
	// Twist data handling
	private IXmlEntityLoader loadTwistData(final GameScene gameScene) {
		// Twist data attaches only to an open rectangle or leverwall. reverseAction is parsed as a
		// boolean here, whereas movedata keeps it as a string.
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				Twistdata twistData = new Twistdata();
				twistData.twistAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,"twistAngle");
				twistData.twistTime = SAXUtils.getIntAttributeOrThrow(pAttributes,"twistTime");
				twistData.reverseAction = SAXUtils.getBooleanAttributeOrThrow(pAttributes,"reverseAction");
				twistData.easeInOutRate = SAXUtils.getIntAttributeOrThrow(pAttributes,"easeInOutRate");
				
				if(rectangleWallData != null){
					rectangleWallData.twistData = twistData;
				}

			}
		};
	}
	// Blink data handling
	private IXmlEntityLoader loadBlinkData(final GameScene gameScene) {
		// Blink data also attaches only to an open rectangle or leverwall and is dropped
		// otherwise. Both attributes are required integers.
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				BlinkData blinkData = new BlinkData();
				blinkData.blinkDuration = SAXUtils.getIntAttributeOrThrow(pAttributes,"blinkDuration");	
				blinkData.blinks = SAXUtils.getIntAttributeOrThrow(pAttributes,"blinks");
				
				if(rectangleWallData != null) {
					rectangleWallData.blinkData = blinkData;
				}
			
			}
		};
	}
	
	/**
	 * Consumes tankmania elements without reading attributes or adding anything.
	 */
	private IXmlEntityLoader loadTankMania(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
		
			}
		};
	}
	
	
	/**
	 * Consumes boundary elements without reading attributes or adding anything.
	 */
	private IXmlEntityLoader loadBoundry(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {

			}
		};
	}
	/**
	 * Running help keeps both coordinates as read, with no y conversion. All five attributes are
	 * required.
	 */
	private IXmlEntityLoader loadRunningHelp(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				RunningHelpData runningHelpData = new RunningHelpData();
				runningHelpData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				runningHelpData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				runningHelpData.content = SAXUtils.getAttributeOrThrow(pAttributes,"content");
				runningHelpData.blink = SAXUtils.getAttributeOrThrow(pAttributes,"blink");
				runningHelpData.bouncecount = SAXUtils.getIntAttributeOrThrow(pAttributes,"bouncecount");
				gameScene.addRunningHelp(runningHelpData);
			}
		};
	}
	
	
	/**
	 * Requires x and y on each armyperson element.
	 */
	private IXmlEntityLoader loadArmyPerson(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PointF _armyPersonStartPos = new PointF();
				_armyPersonStartPos.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				_armyPersonStartPos.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
			}
		};
	}

	
	/**
	 * Each cloud element adds one cloud; its attributes are not read.
	 */
	private IXmlEntityLoader loadCloud(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				gameScene.addCloud();
			}
		};
	}
	
	/**
	 * Sprite elements are added through addTargetHint. y is converted, and image, angle and
	 * animate are all required.
	 */
	private IXmlEntityLoader loadSprite(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				SpriteData spriteData = new SpriteData();
				spriteData.image = SAXUtils.getAttributeOrThrow(pAttributes,"image");
				spriteData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				spriteData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				spriteData.y = Utility.convertYCordinateFromIPhoneToAndroid(spriteData.y);
				spriteData.angle = SAXUtils.getIntAttributeOrThrow(pAttributes,"angle");
				spriteData.animate = SAXUtils.getAttributeOrThrow(pAttributes,"animate");
				gameScene.addTargetHint(spriteData);
			}
		};
	}
	
	/**
	 * Text boxes are added with converted y; content is passed as read, not run through
	 * modifyContentAccToWidth.
	 */
	private IXmlEntityLoader loadText(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				TextData textData = new TextData();
				textData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				textData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				textData.y = Utility.convertYCordinateFromIPhoneToAndroid(textData.y);
				textData.width = SAXUtils.getIntAttributeOrThrow(pAttributes,"width");
				textData.height = SAXUtils.getIntAttributeOrThrow(pAttributes,"height");
				textData.content = SAXUtils.getAttributeOrThrow(pAttributes,"content");
				gameScene.addText(textData);
			}
		};
	}
	
	// Breaks the text into lines at spaces so each line fits the given width.
	public String modifyContentAccToWidth(String _tempString, float width) {
		// The first line's limit divides by 7.1. For example, width 71 gives 71/7.1 - 1 = 9, so a
		// line may hold up to maxLettersInLine + 1 = 10 characters. Later lines divide by 7.2, so
		// width 71 then gives 8, that is 9 characters.
		int maxLettersInLine = (int) ((width/7.1f) - 1);
		StringBuffer tempStringBuffer = new StringBuffer(_tempString.length());
		// Trace for "hello world again" at width 71: it takes "hello worl", sees 'd' at index 10,
		// walks back to the space at index 5 and emits "hello ". The rest, "world again", with
		// limit 8, takes "world aga", walks back to its space and emits "world ". "again" fits, so
		// the result is "hello \nworld \nagain".
		while(maxLettersInLine < _tempString.length()) {
			String tempString = _tempString.substring(0, maxLettersInLine+1 );
			// When the next character is a space, or the remainder is exactly maxLettersInLine + 1
			// long, the candidate already ends at a word boundary and is used unchanged.
			if(maxLettersInLine+1 < _tempString.length() && _tempString.charAt(maxLettersInLine+1)!=' '){
				// This walks back to a space. If the candidate line contains no space, the line is
				// broken at its full length instead.
				int lineLength = maxLettersInLine;
				// Each step trims tempString by one character, so charAt(maxLettersInLine) always
				// reads its current last character.
				while(maxLettersInLine >= 0 && tempString.charAt(maxLettersInLine)!=' '){
					tempString = tempString.substring(0, maxLettersInLine); 
					maxLettersInLine--;
				}
				if(maxLettersInLine < 0) {
					maxLettersInLine = lineLength;
					tempString = _tempString.substring(0, maxLettersInLine+1);
				}
			}
			// The emitted line keeps the space the walk-back stopped on, so wrapped lines end with
			// a trailing space.
			tempStringBuffer.append(tempString);
			tempStringBuffer.append("\n");
			// Cutting at maxLettersInLine + 1 removes exactly the characters just emitted.
			_tempString = _tempString.substring( maxLettersInLine+1, _tempString.length());
			maxLettersInLine = (int) ((width/7.2f) - 1);
			if(_tempString.length()>0){				
				// If the cut fell just before a space, the remainder starts with it; one leading
				// space is removed so the next line does not begin with it.
				if(_tempString.charAt(0)==' '){
					_tempString = _tempString.substring(1, _tempString.length());
				}
			}
		}
		// A leftover shorter than the limit becomes the last line. If nothing is left, the last
		// line ended exactly at the text's end, and its trailing newline is removed. Empty input
		// with a non-negative limit skips the loop and returns an empty string.
		if(_tempString.length()>0){
			tempStringBuffer.append(_tempString);
		} else if(tempStringBuffer.length()>0){
			tempStringBuffer.deleteCharAt(tempStringBuffer.length()-1);
		}
		return tempStringBuffer.toString();
	}
	
	
	/**
	 * The character's position, with y converted, is passed to addCharector.
	 */
	private IXmlEntityLoader loadCharactor(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PointF characterPos = new PointF();
				characterPos.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				characterPos.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");	
				characterPos.y = Utility.convertYCordinateFromIPhoneToAndroid(characterPos.y);
				gameScene.addCharector(characterPos);
			}
		};
	}
	
	/**
	 * Requires x and y on each waitingperson element and converts y.
	 */
	private IXmlEntityLoader loadWaitingPerson(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PointF _waitingPersonPos = new PointF();
				
				_waitingPersonPos.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				_waitingPersonPos.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");	
				_waitingPersonPos.y = Utility.convertYCordinateFromIPhoneToAndroid(_waitingPersonPos.y);
			}
		};
	}
	
	/**
	 * Both target end points are required and converted; the scene receives the (x2, y2) point
	 * through addTargetLine.
	 */
	private IXmlEntityLoader loadTarget(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				PointF p1 = new PointF();
				PointF p2 = new PointF();
				p1.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x1");
				p1.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y1");
				p1.y = Utility.convertYCordinateFromIPhoneToAndroid(p1.y);
				p2.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x2");
				p2.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y2");
				p2.y = Utility.convertYCordinateFromIPhoneToAndroid(p2.y);
				
				gameScene.addTargetLine(p2);
			}
		};
	}
	
	
	/**
	 * Both food destination end points are required, converted, and passed together.
	 */
	private IXmlEntityLoader loadFoodDestination(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				
				PointF p1 = new PointF();
				PointF p2 = new PointF();
				p1.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x1");
				p1.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y1");
				p1.y = Utility.convertYCordinateFromIPhoneToAndroid(p1.y);
				p2.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x2");
				p2.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y2");
				p2.y = Utility.convertYCordinateFromIPhoneToAndroid(p2.y);
				
				gameScene.addFoodDestination(p1,p2);
			}
		};
	}

	/**
	 * Single-line help keeps its content as read and converts only y.
	 */
	private IXmlEntityLoader loadSingleLineHelp(final GameScene gameScene) {
		return new BaseXmlEntityLoader() {
			@Override
			public void onStartEntity(String pEntityName,Attributes pAttributes) {
				SingleLineHelpData singleHelpData = new SingleLineHelpData();
				singleHelpData.x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				singleHelpData.y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				singleHelpData.y = Utility.convertYCordinateFromIPhoneToAndroid(singleHelpData.y);
				singleHelpData.content = SAXUtils.getAttributeOrThrow(pAttributes,"content");
				gameScene.addSingleLineHelpText(singleHelpData);
			}

		};
	}

}
