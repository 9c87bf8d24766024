/*
 * Builds a teleporter point: two frame sprites centered on one spot, plus a small static circular
 * sensor body there. The body is tagged TRANSPORTER and carries the last frame sprite. Each well
 * takes the next value of a shared counter as its tag, in both its own field and the body's user
 * data. playTransportAnim swaps the frames' visibility on a 0.1-second timer until the list's last
 * frame is shown.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class TransportWell {

	/**
	 * Shared across instances; the first well gets tag 1.
	 */
	static int tagValue = 0;
	int tag;
	int totalFrame = 2; 
	/**
	 * Sensor fixture, so overlaps are reported without a collision response.
	 */
	private final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 1, 0,	true, (short) 512, (short) 386, (short) 0); 
	public List<Sprite> transportAnimList=new ArrayList<Sprite>();
	
	public Sprite sprite;
	protected Body body;

	public TransportWell(PointF teleportCenterPoint) {
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		for (int i = 0; i < totalFrame; i++) {
			sprite = new Sprite(teleportCenterPoint.x, teleportCenterPoint.y,
					Utility.getTextureRegion("teleAnim_" + i + ".png",
							GameActivity.activity.gameTexture), GameActivity.activity
							.getVertexBufferObjectManager());
			
			// Only frame 1, the second and last of the two, starts visible.
			if (i != 1)
				sprite.setVisible(false);
			
			sprite.setPosition(teleportCenterPoint.x - sprite.getWidth() / 2,
					teleportCenterPoint.y - sprite.getHeight() / 2);
			GameScene.gameScene.gameLayer.attachChild(sprite);
			transportAnimList.add(sprite); 
		}		

		// The last frame is the sprite tied to the body and stored in the user data.
		sprite = transportAnimList.get(transportAnimList.size()-1);
		
		// Radius in pixels, larger on large devices.
		int radius=8;
		if (GameActivity.isLargedevice) radius=16; 
		
		body = PhysicsFactory.createCircleBody(physicsWorld, 
				teleportCenterPoint.x, 
				teleportCenterPoint.y, 
				radius, 
				0,
				BodyDef.BodyType.StaticBody, 
				fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body, true, true));

		addUserData();
	}

	private void addUserData() {
		final UserData userData = new UserData();
		tagValue++;
		userData.setTag(tagValue);
		setTag(tagValue);
		userData.setObjectType(Constants.ObjectType.TRANSPORTER);
		userData.setSprite(sprite);
		body.setUserData(userData);
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * With two frames, the first tick hides frame 1 and shows frame 0. The second tick hides frame
	 * 0, shows frame 1 and unregisters the timer, so the sequence ends on the last frame. An empty
	 * list throws on the first tick, when previousIndex is -1.
	 */
	void playTransportAnim(final List<Sprite> animList) {

		GameScene.gameScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {

					// Each call creates its own callback, so every playback starts again at index
					// 0.
					int animationIndex = 0;

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						int previousIndex;
						if (animationIndex == 0)
							previousIndex = animList.size() - 1;
						else
							previousIndex = animationIndex - 1;

						if (animationIndex < animList.size()) {
							animList.get(previousIndex).setVisible(false);
							animList.get(animationIndex).setVisible(true);
							animationIndex++;
						}
						if (animationIndex > animList.size() - 1)
							GameScene.gameScene
									.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	public Body getBody() {
		return body;
	}

}
