/*
 * Routes Box2D contact callbacks to game reactions, based on the ObjectType carried by each body's
 * UserData. The colliding objects are player and system cannon balls on one side, and walls,
 * spiked walls, the boundary, the target line, the food destination, transporters and levers on
 * the other. beginContact tests each type pair in both fixture orders and calls a handler;
 * endContact handles only the player ball leaving a breakable wall. Handlers play sounds at once
 * but post body destruction, particles and wall breaking to the engine's update thread through
 * runOnUpdateThread, because the physics world is mid-step during these callbacks. System balls
 * are found by the static getCannonBall and getParentTank, which match a ball's parent tag against
 * each system cannon's body tag in GameScene.gameScene.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.hs.android.games.melonbounce.Constants.CannonState;
import com.hs.android.games.melonbounce.Constants.ObjectType;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.TargetCharacter;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

public class CustomContactListener implements ContactListener {

	private GameActivity activity;
	public FakeCannonBall foodBallNonColliding;
	private GameScene gameScene;
	/**
	 * Overwritten at the start of every beginContact and endContact call, so these hold only the
	 * bodies of the contact being handled.
	 */
	private UserData userDataA;
	private UserData userDataB;

	public CustomContactListener(GameActivity activity, GameScene gameScene) {
		this.gameScene = gameScene;
		this.activity = activity;
	}

	/**
	 * Finds the firing cannon whose body tag equals the ball's parent tag, then looks the ball up
	 * in that cannon's systemCannonBalls by the ball's own tag. For example, tag 5 with parent tag
	 * 2 selects the cannon tagged 2 and returns its entry 5. Returns null when systemCannons is
	 * null, when no cannon matches, or when the ball is no longer stored.
	 */
	public static CannonBall getCannonBall(UserData mUserData) {
		CannonBall ball = null;
		GameScene gameScene = GameScene.gameScene;
		int cannonBallTag = mUserData.getTag();
		int cannonBallFiringTankTag = mUserData.getParentTag();

		SystemCannon parentSystemTank = null;
		if (gameScene.systemCannons != null) {
			for (SystemCannon systemCannon : gameScene.systemCannons) {
				UserData systemCannonUserData = (UserData) systemCannon.body
						.getUserData();
				if (systemCannonUserData.getTag().intValue() == cannonBallFiringTankTag) {
					parentSystemTank = systemCannon;
					break;
				}
			}
			if (parentSystemTank != null)
				ball = parentSystemTank.systemCannonBalls.get(cannonBallTag);
			return ball;
		}
		return ball;
	}

	/**
	 * Same cannon lookup as getCannonBall, stopping at the cannon itself; null when systemCannons
	 * is null or no body tag matches the parent tag.
	 */
	public static SystemCannon getParentTank(UserData mUserData) {
		GameScene gameScene = GameScene.gameScene;
		int cannonBallFiringTankTag = mUserData.getParentTag();
		SystemCannon parentSystemTank = null;
		if (gameScene.systemCannons != null) {
			for (SystemCannon systemCannon : gameScene.systemCannons) {
				UserData systemCannonUserData = (UserData) systemCannon.body
						.getUserData();
				if (systemCannonUserData.getTag().intValue() == cannonBallFiringTankTag) {
					parentSystemTank = systemCannon;
					break;
				}
			}
			return parentSystemTank;
		}
		return parentSystemTank;
	}

	@Override
	public void beginContact(Contact contact) {
		// Every body that can touch another must carry a UserData, since its object type is read
		// here without a null check.
		userDataA = (UserData) contact.getFixtureA().getBody().getUserData();
		userDataB = (UserData) contact.getFixtureB().getBody().getUserData();
		ObjectType objectTypeA = userDataA.getObjectType();
		ObjectType objectTypeB = userDataB.getObjectType();
		
		//Collison with Target Line
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER && objectTypeB == ObjectType.TARGET_LINE) {
			targetLinePlayerCannonBall();
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER && objectTypeA == ObjectType.TARGET_LINE) {
			targetLinePlayerCannonBall();
		}
		//Collison with Food Destination
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER && objectTypeB == ObjectType.FOOD_DESTINATION) {
			foodDestinationPlayerCannonBall();
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER && objectTypeA == ObjectType.FOOD_DESTINATION) {
			foodDestinationPlayerCannonBall();
		}
		//Collison of player cannon ball with Transporter
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER && objectTypeB == ObjectType.TRANSPORTER) {
			playerCannonBallTransporterCollision(userDataB);
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER && objectTypeA == ObjectType.TRANSPORTER) {
			playerCannonBallTransporterCollision(userDataA);
		}
		//Collison of system cannon ball with Transporter
		if (objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED && objectTypeB == ObjectType.TRANSPORTER) {
			systemCannonBallTransporterCollision(userDataA, userDataB);
		} else if (objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED	&& objectTypeA == ObjectType.TRANSPORTER) {
			systemCannonBallTransporterCollision(userDataB, userDataA);
		}
		//Collison of spiked system cannon ball with Transporter
		if (objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED && objectTypeB == ObjectType.TRANSPORTER) {
			systemCannonBallTransporterCollision(userDataA, userDataB);
		} else if (objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED	&& objectTypeA == ObjectType.TRANSPORTER) {
			systemCannonBallTransporterCollision(userDataB, userDataA);
		}
		//Collison between player cannon ball and spiked system ball
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER		&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			destroyPlayerBall();
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER	&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			destroyPlayerBall();
		}
		//Collission between actual cannon ball and simple wall
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER	&& objectTypeB == ObjectType.WALL_NON_SPIKED) {
			playerCannonBallWallNonSpiked();
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER
				&& objectTypeA == ObjectType.WALL_NON_SPIKED) {
			playerCannonBallWallNonSpiked();
		}
		//Collison between non spiked cannon ball and simple wall
		if (objectTypeA == ObjectType.WALL_NON_SPIKED
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			if (cannonBall != null) {
				cannonBall.bounceCount++;
				if (cannonBall.bounceCount >= cannonBall.maxBounceCount) {
					destroySystemBall(cannonBall, false, userDataB);
				}
			}
		} else if (objectTypeB == ObjectType.WALL_NON_SPIKED
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			if (cannonBall != null) {
				cannonBall.bounceCount++;
				if (cannonBall.bounceCount >= cannonBall.maxBounceCount) {
					destroySystemBall(cannonBall, false, userDataA);
				}
			}
		}
		//Collision between spiked cannon ball and simple wall
		if (objectTypeA == ObjectType.WALL_NON_SPIKED
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			if (cannonBall != null) {
				cannonBall.bounceCount++;
				if (cannonBall.bounceCount >= cannonBall.maxBounceCount) {
					destroySystemBall(cannonBall, false, userDataB);
				}
			}
		} else if (objectTypeB == ObjectType.WALL_NON_SPIKED
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			if (cannonBall != null) {
				cannonBall.bounceCount++;
				if (cannonBall.bounceCount >= cannonBall.maxBounceCount) {
					destroySystemBall(cannonBall, false, userDataA);
				}
			}
		}
		//Collision between player cannon ball with spiked wall
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER
				&& objectTypeB == ObjectType.WALL_SPIKED) {
			destroyPlayerBall();
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER
				&& objectTypeA == ObjectType.WALL_SPIKED) {
			destroyPlayerBall();
		}
		//Collision between wall and non spiked system ball
		if (objectTypeA == ObjectType.BOUNDRY_WALL
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.BOUNDRY_WALL
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collision between wall and spiked system ball
		if (objectTypeA == ObjectType.BOUNDRY_WALL
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.BOUNDRY_WALL
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collision between wall and player ball
		if (objectTypeA == ObjectType.BOUNDRY_WALL
				&& objectTypeB == ObjectType.CANNONBALL_PLAYER) {
			Utility.playSound(activity.fruit_springBoxes_sound);
			Utility.playSound(activity.ball_wall_collision_sound);
			activity.getEngine().runOnUpdateThread(
					new StrikeParticle(gameScene));
		} else if (objectTypeB == ObjectType.BOUNDRY_WALL
				&& objectTypeA == ObjectType.CANNONBALL_PLAYER) {
			Utility.playSound(activity.fruit_springBoxes_sound);
			Utility.playSound(activity.ball_wall_collision_sound);
			activity.getEngine().runOnUpdateThread(
					new StrikeParticle(gameScene));
		}
		//Collison between non spiked cannon ball and spiked wall
		if (objectTypeA == ObjectType.WALL_SPIKED
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, true, userDataB);
		} else if (objectTypeB == ObjectType.WALL_SPIKED
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, true, userDataA);
		}
		// Collison between spiked cannon ball and spiked wall
		if (objectTypeA == ObjectType.WALL_SPIKED
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, true, userDataB);
		} else if (objectTypeB == ObjectType.WALL_SPIKED
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, true, userDataA);
		}
		//Collison of simple cannon ball with target line
		if (objectTypeA == ObjectType.TARGET_LINE
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.TARGET_LINE
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collison of simple cannon ball with breakable wall
		if (objectTypeA == ObjectType.WALL_BREAKABLE
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.WALL_BREAKABLE
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collision of wall breakable and spiked ball
		if (objectTypeA == ObjectType.WALL_BREAKABLE
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.WALL_BREAKABLE
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collision of target line and spiked cannon ball
		if (objectTypeA == ObjectType.TARGET_LINE
				&& objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataB);
			destroySystemBall(cannonBall, false, userDataB);
		} else if (objectTypeB == ObjectType.TARGET_LINE
				&& objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED) {
			CannonBall cannonBall = getCannonBall(userDataA);
			destroySystemBall(cannonBall, false, userDataA);
		}
		//Collision between player cannon ball and lever
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER	&& objectTypeB == ObjectType.LEVER_HANDLE) {
			leverPlayerCannonBallCollision(userDataB);
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER	&& objectTypeA == ObjectType.LEVER_HANDLE) {
		   leverPlayerCannonBallCollision(userDataA);
		}
		//Collision between system cannon ball and lever
		if (objectTypeA == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED && objectTypeB == ObjectType.LEVER_HANDLE) {
			// Unlike the transporter handler, this one takes the lever's data first and the ball's
			// second.
			leverSystemCannonBallCollision(userDataB, userDataA);
		} else if (objectTypeB == ObjectType.CANNONBALL_SYSTEM_NON_SPIKED && objectTypeA == ObjectType.LEVER_HANDLE) {
			leverSystemCannonBallCollision(userDataA, userDataB);
		}
		//Collision between spiked system cannon ball and lever
		if (objectTypeA == ObjectType.CANNONBALL_SYSTEM_SPIKED && objectTypeB == ObjectType.LEVER_HANDLE) {
			leverSystemCannonBallCollision(userDataB, userDataA);
		} else if (objectTypeB == ObjectType.CANNONBALL_SYSTEM_SPIKED && objectTypeA == ObjectType.LEVER_HANDLE) {
			leverSystemCannonBallCollision(userDataA, userDataB);
		}
	}

	@Override
	public void endContact(Contact contact) {
		userDataA = (UserData) contact.getFixtureA().getBody().getUserData();
		userDataB = (UserData) contact.getFixtureB().getBody().getUserData();
		ObjectType objectTypeA = userDataA.getObjectType();
		ObjectType objectTypeB = userDataB.getObjectType();
		// Breaking on end of contact rather than begin lets the ball separate from the wall before
		// it is removed.
		if (objectTypeA == ObjectType.CANNONBALL_PLAYER	&& objectTypeB == ObjectType.WALL_BREAKABLE) {
			playerCannonBallWallBreakable(userDataB);
		} else if (objectTypeB == ObjectType.CANNONBALL_PLAYER && objectTypeA == ObjectType.WALL_BREAKABLE) {
			playerCannonBallWallBreakable(userDataA);
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * The lever's tag is the key of its MovingWallMgr in gameScene.leverWalls; moveWall runs
	 * straight away, not on the update thread.
	 */
	private void leverPlayerCannonBallCollision(UserData userData) {
		destroyPlayerBall();
		int movingWallMangerKey = userData.getTag();
		MovingWallMgr mgr = gameScene.leverWalls.get(movingWallMangerKey);
		mgr.moveWall();
	}

	private void leverSystemCannonBallCollision(UserData leverUserData,UserData ballUserData) {
		CannonBall cannonBall = getCannonBall(ballUserData);
		destroySystemBall(cannonBall, true, ballUserData);
		int movingWallMangerKey = leverUserData.getTag();
		MovingWallMgr mgr = gameScene.leverWalls.get(movingWallMangerKey);
		mgr.moveWall();
	}

	/**
	 * The sound plays even when no parent cannon is found, but destruction is scheduled only when
	 * one is.
	 */
	private void destroySystemBall(CannonBall cannonBall, boolean showPartciles,UserData userData) {
		if (showPartciles)
			Utility.playSound(activity.explosion_sound);
		SystemCannon parentSystemTank = getParentTank(userData);
		if (parentSystemTank != null) {
			// The body is destroyed later on the update thread, while the ball's tag is removed
			// from its cannon's collection at once. A second contact with the same ball in this
			// step then gets no ball from getCannonBall.
			activity.getEngine().runOnUpdateThread(	new DestroyableSystemCannonBall(cannonBall, showPartciles,userData.getParentTag(), parentSystemTank));
			parentSystemTank.systemCannonBalls.remove(userData.getTag());
		}
	}

	/**
	 * Every player-ball loss plays the explosion and crying sounds, hides the running help text
	 * and starts the cry animation right away. Only the body's destruction is deferred.
	 */
	private void destroyPlayerBall() {
		Utility.playSound(activity.explosion_sound);
		gameScene.hideRunningHelpText();
		Utility.playSound(activity.characterCrying);
		GameScene.gameScene.targetCharacter.playAllCharAnim(GameScene.gameScene.targetCharacter.cryAnimSprite, false);
		activity.getEngine().runOnUpdateThread(new DestroyablePlayerCannonBall());
	}

	private void playerCannonBallWallNonSpiked() {
		Utility.playSound(activity.fruit_springBoxes_sound);
		Utility.playSound(activity.ball_wall_collision_sound);
		activity.getEngine().runOnUpdateThread(new StrikeParticle(gameScene));
	}

	private void playerCannonBallWallBreakable(UserData userData) {
		Utility.playSound(activity.wall_breaking_sound);
		activity.getEngine().runOnUpdateThread(new DestroyBreakableWall(userData, gameScene));
	}

	/**
	 * The transporter is looked up by the tag of the well that was hit. The ball is sent to the
	 * other well, so wellOne sends to 2 and wellTwo sends to 1, and only while the ball is in
	 * action.
	 */
	private void playerCannonBallTransporterCollision(UserData userData) {
		CannonState state = gameScene.getPlayerCannon().cannonBallObject.getState();
		int transporterWellTag = userData.getTag();
		Transporter transporter = gameScene.transporters.get(transporterWellTag);
		if (state == CannonState.kCannonState_InAction) {
			if (transporter.wellOne.getTag() == transporterWellTag) {
				transporter.transport(gameScene.getPlayerCannon().cannonBallObject, 2);
			} else if (transporter.wellTwo.getTag() == transporterWellTag) {
				transporter.transport(gameScene.getPlayerCannon().cannonBallObject, 1);
			}
		}
	}

	/**
	 * Repeats the getParentTank lookup, but with no null check on systemCannons. A ball already
	 * gone from the cannon's map is not transported.
	 */
	private void systemCannonBallTransporterCollision(UserData userDataBall, UserData userDataTeleporter) {
		int cannonBallTag = userDataBall.getTag();
		int cannonBallFiringTankTag = userDataBall.getParentTag();

		SystemCannon parentSystemTank = null;
		for (SystemCannon systemCannon : gameScene.systemCannons) {
			UserData systemCannonUserData = (UserData) systemCannon.body.getUserData();
			if (systemCannonUserData.getTag().intValue() == cannonBallFiringTankTag) {
				parentSystemTank = systemCannon;
				break;
			}
		}
		if (parentSystemTank != null) {
			CannonBall ball = parentSystemTank.systemCannonBalls.get(cannonBallTag);
			CannonState state = ball != null ? ball.getState() : null;
			int transporterWellTag = userDataTeleporter.getTag();
			Transporter transporter = gameScene.transporters.get(transporterWellTag);
			if (state == CannonState.kCannonState_InAction) {
				if (transporter.wellOne.getTag() == transporterWellTag) {
					transporter.transport(ball, 2);
				} else if (transporter.wellTwo.getTag() == transporterWellTag) {
					transporter.transport(ball, 1);
				}
			}
		}
	}

	/**
	 * The null check runs on the update thread because the food-destination path can destroy the
	 * ball first. Clearing readyForNextFire and detaching the target sprite end the shot.
	 */
	private void finishPlayerCannonBallCreation() {
		activity.getEngine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (gameScene.getPlayerCannon().cannonBallObject != null) {
							gameScene.getPlayerCannon().destroyCannonBall();
							gameScene.getPlayerCannon().readyForNextFire = false;
							gameScene.detachChild(gameScene.getPlayerCannon().getTargetSprite());
						}
					}
				});
		
	}

	/**
	 * The ball's position is read before the destruction is scheduled, so the fake ball appears
	 * where the real one touched the line.
	 */
	private void targetLinePlayerCannonBall() {
		Utility.playSound(activity.fruitHitting_tree_sound);
		float x = gameScene.getPlayerCannon().cannonBallObject.getCannonBallSprite().getX();
		float y = gameScene.getPlayerCannon().cannonBallObject.getCannonBallSprite().getY();
		finishPlayerCannonBallCreation();
		// The targetAchieved guard keeps repeated contacts from attaching more than one fake ball.
		if (!gameScene.targetAchieved) {
			foodBallNonColliding = new FakeCannonBall(x, y);
			gameScene.arrowControlLayer.attachChild(foodBallNonColliding);
			gameScene.targetAchieved = true;
		}
	}

	/**
	 * A 1.2 second delay on the cannon sprite sequences the ending. Its start destroys the ball
	 * and plays the catch animation on the update thread; its end shows level completion on the UI
	 * thread.
	 */
	private void foodDestinationPlayerCannonBall() {
		gameScene.getPlayerCannon().cannonSprite
		.registerEntityModifier(new DelayModifier(1.2f,
				new IEntityModifierListener() {
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {

				activity.getEngine()
				.runOnUpdateThread(
						new Runnable() {
							@Override
							public void run() {
								// Skipped if the ball was already destroyed, for example by a
								// second contact in the same shot.
								if (gameScene
										.getPlayerCannon().cannonBallObject != null) {
									TargetCharacter targetCharacter = GameScene.gameScene.targetCharacter;
									gameScene.targetAchieved = true;
									gameScene.getPlayerCannon().destroyCannonBall();
									targetCharacter.playAllCharAnim(
											targetCharacter.catchAnimSprite,	true);
								}
							}
						});
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gameScene.showLevelCompletion();							
					}
				});
			}
		}));		
	}
	/**
	 * Posts gameScene.showLevelCompletion to the Android UI thread, so it can be called from the
	 * update thread.
	 */
	public void showLevelCompletion(){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				gameScene.showLevelCompletion();				
			}});
	}
}
