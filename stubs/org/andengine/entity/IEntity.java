/* Stand-in for AndEngine GLES2's IEntity: a node of the scene tree (see Entity). */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	public static final int TAG_DEFAULT = Integer.MIN_VALUE;

	public float getX();

	public float getY();

	public void setX(final float pX);

	public void setY(final float pY);

	public void setPosition(final float pX, final float pY);

	public void setPosition(final IEntity pOtherEntity);

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getRotationCenterX();

	public float getRotationCenterY();

	public void setRotationCenterX(final float pRotationCenterX);

	public void setRotationCenterY(final float pRotationCenterY);

	public boolean isScaled();

	public void setScale(final float pScale);

	public float getScaleCenterX();

	public float getScaleCenterY();

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public float getRed();

	public float getGreen();

	public float getBlue();

	public float getAlpha();

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public int getTag();

	public void setTag(final int pTag);

	public Object getUserData();

	public void setUserData(final Object pUserData);

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(final int pIndex);

	public IEntity getChildByTag(final int pTag);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public void detachChildren();

	public boolean detachSelf();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
}
