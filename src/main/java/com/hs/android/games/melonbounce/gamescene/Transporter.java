package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.TransporterTempData;

import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.modifier.IModifier;

public class Transporter {
	public TransportWell wellOne;
	public TransportWell wellTwo;
	/**
	 * Active transports keyed by the cannon ball's tag; an entry lives from transport() until the
	 * final modifier finishes, so a ball already in transit would have its entry replaced by a
	 * second call.
	 */
	public HashMap<Integer, TransporterTempData> cannonBalls;
	GameActivity activity = GameActivity.activity;
	
	/**
	 * Transporter constructor. Takes 2 point locations for where the wells are located on the scene. 
	 * @param wellOne - PointF object specifying the location of the first well
	 * @param wellTwo - PointF object specifying the location of the second well
	 */
	public Transporter(PointF wellOne, PointF wellTwo) {
		this.wellOne = new TransportWell(wellOne);
		
		this.wellTwo = new TransportWell(wellTwo);
		this.cannonBalls = new HashMap<Integer, TransporterTempData>();
		
		
	}
	
	/**
	 * Auxillary method which teleports the ball from one location to the next. 
	 * @param tag - tag of the cannon ball in action
	 */
	public void actualTransport(int tag) {
		Vector2 move = null;
		float wellWidth = this.wellOne.sprite.getWidth();
		float wellheight = this.wellOne.sprite.getHeight();
		
		TransporterTempData data = this.cannonBalls.get(tag);
		
		// Only 1 or 2 are handled; any other value leaves move null and the setTransform call
		// below throws.
		if(data.toWellNum == 2) {
			move = new Vector2(this.wellTwo.sprite.getX() + wellWidth/2, this.wellTwo.sprite.getY() + wellheight/2);
			
		} else if(data.toWellNum == 1) {
			move = new Vector2(this.wellOne.sprite.getX() + wellWidth/2, this.wellOne.sprite.getY() + wellheight/2);
   
		}
		
		CannonBall ball = data.cannonBallInTransport;
		// Sprite coordinates are in pixels and the body uses metres at 32 pixels per metre, so the
		// well centre is scaled by 1/32, e.g. a centre at (320, 160) px becomes (10, 5).
		ball.getBody().setTransform(move.scl(1 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), 0.0f);
		// Grows the ball back from zero to full size over 0.25 s at the destination, mirroring the
		// shrink started in transport().
		ball.getCannonBallSprite().registerEntityModifier(new ScaleModifier(0.25f,0,1));
	}
	
	/**
	 * Auxillary method to be called once the transport animation is completed. The cannon ball's original velocity
	 * is restored and its state is set to Transported. 
	 * @param tag - tag of the cannon ball in action right now
	 */
	public void postTransport(int tag) {
		// Assumes an entry was stored by transport() for this tag; a missing tag gives null and a
		// NullPointerException.
		TransporterTempData data = this.cannonBalls.get(tag);
			
		if(data.toWellNum == 2) {
			this.wellTwo.transportAnimList.get(1).setVisible(false);
			this.wellTwo.transportAnimList.get(0).setVisible(true);
			
		} else if(data.toWellNum == 1) {
			this.wellOne.transportAnimList.get(1).setVisible(false);
			this.wellOne.transportAnimList.get(0).setVisible(true);
		}
		
		float speedX = data.getCannonOriginalVelocity().x;
		float speedY = data.getCannonOriginalVelocity().y;
		
		CannonBall ball = data.cannonBallInTransport;
		// Restores the velocity saved before the ball was stopped, so the ball leaves the
		// destination well with its speed and direction from entry.
		ball.getBody().setLinearVelocity(speedX, speedY);
		
		ball.setState(Constants.CannonState.kCannonState_Transported);
	}
	
	/**
	 * Starts transporting a cannon ball to the given well. 
	 * @param ball - cannon ball in action
	 * @param toWell - integer number specifying which well is the transfer destination
	 */
	public void transport(final CannonBall ball, int toWell) {
		final int tag = ball.getTag();
		
		TransporterTempData data = new TransporterTempData();
		data.setCannonBallInTransport(ball);
		
		// The velocity is copied into a separate object before being zeroed, so the saved value
		// keeps the speed from entry.
		HSVector vect = new HSVector();
		vect.x = ball.getBody().getLinearVelocity().x;
		vect.y = ball.getBody().getLinearVelocity().y;
		
		data.setCannonOriginalVelocity(vect);
		data.cannonBallInTransport.getBody().setLinearVelocity(0.0f, 0.0f);
		data.cannonBallInTransport.setState(Constants.CannonState.kCannonState_Transporting);
		data.toWellNum = toWell;
		
		// The animation plays on the source well, the one opposite the destination.
		if(data.toWellNum == 2) {
			this.wellOne.playTransportAnim(this.wellOne.transportAnimList);
		} else if(data.toWellNum == 1) {
			this.wellTwo.playTransportAnim(this.wellTwo.transportAnimList);
		}
		
		// Stored before the modifiers are registered because their listeners read the entry by tag
		// when they fire.
		this.cannonBalls.put(tag, data);
		
		ball.getCannonBallSprite().registerEntityModifier(new ScaleModifier(0.25f,1,0));
		
		IEntityModifier.IEntityModifierListener duringAction = new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				Utility.playSound(activity.transporter_in_sound);
				actualTransport(tag);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				 
			}
		};
		
		IEntityModifier.IEntityModifierListener postAction = new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				postTransport(tag);
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				TransporterTempData data = cannonBalls.get(tag);
				
				if(data.toWellNum == 2) {
					wellTwo.transportAnimList.get(1).setVisible(true);
					wellTwo.transportAnimList.get(0).setVisible(false);
					
				} else if(data.toWellNum == 1){
					wellOne.transportAnimList.get(1).setVisible(true);
					wellOne.transportAnimList.get(0).setVisible(false);
					
				}
				
				data.cannonBallInTransport.setState(Constants.CannonState.kCannonState_InAction);
				Utility.playSound(activity.transporter_out_sound);
				
				cannonBalls.remove(tag);
				
			}
			
		};
		
		// The timeline runs on wellOne's sprite whichever well is the destination: 0.25 s shrink,
		// then the jump, then 0.25 s regrow, then postTransport, and after 0.1 s the ball is back
		// in action and the entry is removed.
		this.wellOne.sprite.registerEntityModifier(new SequenceEntityModifier(
								new DelayModifier(0.25f), 
								new DelayModifier(0.0f, duringAction),
								new DelayModifier(0.25f), 
								new DelayModifier(0.1f, postAction)
								)); 
		
		
	}
	
	/**
	 * Marks the bodies of both wells as ready for deletion. 
	 */
	public void remove() {
	
		// Both wells' bodies must carry UserData, or the cast or the call fails.
		UserData userData = (UserData) this.wellOne.getBody().getUserData();
		userData.setReadyForDeletion(true); 
		
		userData = (UserData) this.wellTwo.getBody().getUserData();
		userData.setReadyForDeletion(true); 
	}

}
