/*
 * Draws a launch preview as a row of dots. The constructor fills a pool of 300 hidden sprites
 * under the game scene's ribbon entity. showLine hides the previous run, then steps a
 * gravity-curved path from the start point and reveals one dot per step. resetLine hides only the
 * first noOfDotsToDraw dots, so showLine must call it before overwriting that count.
 */
package com.hs.android.games.melonbounce;

import com.badlogic.gdx.math.Vector2;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.TextureRegion;

public class AimLine 
{	
	int noOfDotsToDraw;
	private Sprite [] aimLineSpriteArray = new Sprite[300];
	final IEntity aimLineEntity;
	public AimLine()
	{
		TextureRegion mAimLineTexture = Utility.getTextureRegion(MelonBounce.AIMLINE_ID, GameActivity.activity.gameTexture);
		aimLineEntity =  GameScene.gameScene.ribbonEntity;
		for(int i = 0; i < aimLineSpriteArray.length; i++)
    	{
    		aimLineSpriteArray[i] = new Sprite(0, 0, mAimLineTexture, GameActivity.activity.getVertexBufferObjectManager());
    		aimLineSpriteArray[i].setVisible(false);
    		aimLineEntity.attachChild(aimLineSpriteArray[i]);
    	}
	}
	
	public void showLine(Vector2 startPoint, Vector2 direction)
	{	
		  resetLine();
		  // Gives one dot per 10 units of aim length, e.g. a direction 250 long gives round(25.0)
		  // = 25 dots.
		  noOfDotsToDraw = Math.round(direction.len()/10);
		  float gravity = GameScene.gameScene.getPhysicsWorld().getGravity().y;

		  // The copy keeps the caller's direction vector unchanged while y gains gravity each
		  // step.
		  Vector2 velocityVect = direction.cpy();
		  
		  // 32 pixels per meter
		  float gravityInPixels =  gravity*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		  // initial location
		  float oldpointX = startPoint.x;
		  float oldpointY = startPoint.y;

		  // next location
		  float newX = startPoint.x;
		  float newY = startPoint.y;

		  for(int i = 0; i < noOfDotsToDraw; i++)
		  {		  
			  Sprite dotSprite = aimLineSpriteArray[i];
			  dotSprite.setVisible(true);
			  
			  // velocity = gravity*time
			  velocityVect.y = velocityVect.y + gravityInPixels/noOfDotsToDraw ;

			  // pos1 =  velocity * time 
			  newX += velocityVect.x/noOfDotsToDraw;
			  newY += velocityVect.y/noOfDotsToDraw;

			  // Each dot goes at the point reached before this step, so the first dot sits exactly
			  // on startPoint.
			  dotSprite.setPosition(oldpointX,oldpointY);
			  // set old position to current position
			  oldpointX = newX;
			  oldpointY = newY;
		  }
	}	
	
	public void resetLine()
	{
		  for(int i = 0; i <noOfDotsToDraw; i++)
		  {	
			  aimLineSpriteArray[i].setVisible(false);
		  }
	}
}
