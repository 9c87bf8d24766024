/*
 * Shared game values gathered in one interface, so every field is implicitly public static final
 * and the nested enums are implicitly static. It covers scene ids, physics object kinds, cannon
 * states, device sizes, and wall movement and animation modes. It also holds frame counts, power
 * steps, purchase keys and SKUs, star thresholds, user messages and ad network ids. Classes that
 * implement this interface can use these names without qualifying them.
 */
package com.hs.android.games.melonbounce;

public interface Constants
{
	
	
	/* Enums */
	public enum LevelIndex
	{		
	 	/**
	 	 * Names each scene the game can switch to; adding or reordering entries shifts their
	 	 * ordinal() values, so any code that stores or compares ordinals would see different
	 	 * numbers.
	 	 */
	 	kLoadingScene,
		kLevelSelectionScene,
		kMainMenuScene,
		kGroupSelectionScene,
		kDefault,
		kSettings,
		kNone,
		kQuit,
		kLevelCompletionScene,
		kGameScene,
		kReset,
		kPauseScene,
		kSplashScene,
		kLogoScene,
		kPurchaseScene
	};
	
	/**
	 * Kinds of physical objects in a level; walls and system cannonballs each have separate spiked
	 * and non-spiked entries.
	 */
	public enum ObjectType
	{	
		PLAYER_CANNON,
		SYSTEM_CANNON,
		WALL_NON_SPIKED,
		WALL_SPIKED,
		CANNONBALL_SYSTEM_NON_SPIKED,
		CANNONBALL_SYSTEM_SPIKED,
		CANNONBALL_PLAYER,
		TARGET_LINE,
		FOOD_DESTINATION,
		BOUNDRY_WALL,
		WALL_BREAKABLE,
		TRANSPORTER,
		LEVER_HANDLE,
		LEVER_BASE
	};
	
	public enum CannonState
	{
		kCannonState_InAction,
		kCannonState_Transporting,
		kCannonState_Transported,
		kCannonState_Resting
	};
	
	public enum DeviceType
	{
		kXLarge,// 2560 x 1600
		kLarge, // 1280  x 720
		kNormal, //800 x 480
		kSmall // 240 x 320
	};
	
	public enum WallMovementType
	{
		kWallMoveType_Linear,
		kWallMoveType_Rectangle,
	} ;
	  
	public enum AnimType
	{
		/*This anim type must always be played from frame 0 and should be played only when it will appear*/
	    kOnce,
	    /*in this animation type idle animation is defined and use to set the start frame and end frame of this animation.*/
	    kContinuous
	} ;
	

	
	/*Global Constants*/
	public final static int kInitGroupId = -1 ;
	/**
	 * kInitGroupId is negative, so it cannot be confused with the bonus group's id of 0.
	 */
	public final static int kBonusGroupId = 0 ;
	
	
	/**
	 * Implicitly static final copies of GameActivity's camera size, taken when this interface is
	 * initialized, so they hold whatever those fields contain at that moment.
	 */
	int CAMERA_WIDTH = GameActivity.CAMERA_WIDTH;
	int CAMERA_HEIGHT = GameActivity.CAMERA_HEIGHT;
	

	public final static String NEXT_LEVEL_ENABLE_KEY = "NextLevelEnable";
	
	//Character
	public final static int kCharBasicFrameCount = 16;
	/**
	 * Frame counts per character animation, ranging from 16 for the basic set down to 3 for the
	 * sad one.
	 */
	public final static int kCharSmileFrameCount = 12;
	public final static int kCharJumpFrameCount = 9;
	public final static int kCharCatchFrameCount = 5;
	
	public static final int kCharPokeAnim1FrameCount = 15;
	public static final int kCharPokeAnim2FrameCount = 13;
	public static final int kCharEatingFrameCount = 10;
	public final static int kSadFrameCount = 3;
	
	public final static int kMenuItemsFrameCount = 9;

	
	//Unlockable bonuses
	public final static int kUnlockBonusLevel1 = 18;
	
	/**
	 * Power steps rise by 2 from 5 at the lowest to 13 at the highest.
	 */
	public final static int kPower_Lowest = 5;
	public final static int kPower_Low = 7;
	public final static int kPower_Medium = 9;
	public final static int kPower_High = 11;
	public final static int kPower_Highest = 13;
	
	/**
	 * Each purchase pairs a KEY string with a store SKU string; the three melon packs give 500,
	 * 1000 and 2000 their own key and SKU.
	 */
	public static final String REMOVE_ADDS_KEY 			= "RemoveAdds";
	public static final String REMOVE_ADDS_SKU 			= "com.hs.android.games.melonbounce.removeadds";
	public static final String NEXT_LEVEL_ENABLE_SKU 		= "com.hadronsolutions.melonbounce.unlocklevels";
	public static final String PURCHASE_MELONS_KEY_500 				= "PurchseMelons_500" ;
	public static final String PURCHASE_MELON_SKU_500 				= "com.hadronsolutions.melonbounce.500melons" ;
	public static final String PURCHASE_MELONS_KEY_1000				= "PurchseMelons_1000" ;
	public static final String PURCHASE_MELON_SKU_1000				= "com.hadronsolutions.melonbounce.1000melons" ;
	public static final String PURCHASE_MELONS_KEY_2000				= "PurchseMelons_2000" ;
	public static final String PURCHASE_MELON_SKU_2000				= "com.hadronsolutions.play.melonbounce.2000melons" ;
	
	/* Level Start Constants */
	
	public static final String MELONS_LEFT = "No more Melons left";
	public static final String MELONS_COMPLETED = "Play previous levels to gain Melons";
	public static final int rotateLeverBy = 20;
	
	public static final boolean isTestAd = false;
	
	public static final String FONT = "foo.ttf";
	
	public static  final String APP_NAME ="Melon Bounce";
	
		
	 /**
	  * Percentage thresholds for two and three stars, 90 and 95; the three-star bar is the higher
	  * one.
	  */
	 public static final int kTwoStarPercentage = 90;
	 public static final int kThreeStarPercentage = 95;
	 
	 public static final int PLAYER_TANK_TAG = 1;
	 
	 public static final String QUIT_MESSAGE ="Are you sure you want to quit?";
	 
	 public static final String shareText = "I have just played #Melon Bounce# Game for #Android- its free: \nhttp://market.android.com/details?id=com.hs.game.mellonbounce\n#AndroidGame";
		
	 /**
	  * Build switches fixed at compile time, like isTestAd and debugDrawEnabled; changing one
	  * requires a rebuild.
	  */
	 public static final boolean testPurchase=false;
	 
	 public static final boolean isGooglePlay = true;
	
	 public static final boolean debugDrawEnabled = false;
	 
	/**
	 * Ad network ids are kept per store: a Chartboost id and signature pair each for the Amazon
	 * and Google Play builds, plus a RevMob id for each.
	 */
	public static final String CHARTBOOST_AMAZON_APP_ID  = "YOUR_CHARTBOOST_AMAZON_APP_ID";
	public static final String CHARTBOOST_AMAZON_APP_SIG = "YOUR_CHARTBOOST_AMAZON_APP_SIG";
	public static final String CHARTBOOST_GOOGLE_PLAY_APP_ID  = "YOUR_CHARTBOOST_GOOGLE_PLAY_APP_ID";
	public static final String CHARTBOOST_GOOGLE_PLAY_APP_SIG  = "YOUR_CHARTBOOST_GOOGLE_PLAY_APP_SIG";
	//RevMob app ids
	public static final String REVMOB_AMAZON_APP_ID  = "YOUR_REVMOB_AMAZON_APP_ID";
	public static final String REVMOB_APP_ID  = "YOUR_REVMOB_APP_ID";
}
