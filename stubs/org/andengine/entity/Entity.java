/* Stand-in for AndEngine GLES2's Entity: a node of the scene tree that draws nothing. It keeps its
 * children in attach order, a tag, user data, visibility, colour and alpha, its top-left position (y
 * down) relative to its parent, and a scale and rotation (degrees, clockwise on screen) about its scale
 * and rotation centres. Each update runs its update handlers, then its entity modifiers (dropping the
 * finished ones), then its children's updates. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private int mTag = TAG_DEFAULT;
	private Object mUserData;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Position, rotation, scale
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	@Override
	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	@Override
	public void setRotationCenterX(final float pRotationCenterX) {
		this.mRotationCenterX = pRotationCenterX;
	}

	@Override
	public void setRotationCenterY(final float pRotationCenterY) {
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public boolean isScaled() {
		return this.mScaleX != 1 || this.mScaleY != 1;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	@Override
	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	// ===========================================================
	// Visibility, colour, tag, user data
	// ===========================================================

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public float getRed() {
		return this.mRed;
	}

	@Override
	public float getGreen() {
		return this.mGreen;
	}

	@Override
	public float getBlue() {
		return this.mBlue;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public IEntity getChildByTag(final int pTag) {
		for(final IEntity child : this.mChildren) {
			if(child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	/** A child that still has another parent is first taken from that parent. */
	@Override
	public void attachChild(final IEntity pEntity) {
		// AndEngine's Entity throws IllegalStateException when the child already has a parent, but
		// this stub moves the child over instead.
		if(pEntity.getParent() != null) {
			pEntity.getParent().detachChild(pEntity);
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public void detachChildren() {
		for(final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	// ===========================================================
	// Update handlers and modifiers
	// ===========================================================

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/* Handlers, modifiers and children may be added or removed while they run, so each list is walked
	 * as a copy and an item is skipped once it has been removed. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mUpdateHandlers.isEmpty()) {
			for(final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				if(this.mUpdateHandlers.contains(updateHandler)) {
					updateHandler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if(!this.mEntityModifiers.isEmpty()) {
			for(final IEntityModifier entityModifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
				if(this.mEntityModifiers.contains(entityModifier)) {
					entityModifier.onUpdate(pSecondsElapsed, this);
					if(entityModifier.isFinished()) {
						this.mEntityModifiers.remove(entityModifier);
					}
				}
			}
		}
		if(!this.mChildren.isEmpty()) {
			for(final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				if(child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/** Back to visible, unrotated, unscaled, white and opaque, with modifiers restarted; the same for the
	 * children. The position stays. */
	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		for(final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
		for(final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	// ===========================================================
	// Coordinates
	// ===========================================================

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/**
	 * Each call returns a new array, but AndEngine's Entity returns one shared static array that
	 * the next conversion overwrites. The scene-to-local conversion below differs in the same way.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = this.convertLocalToParentCoordinates(pX, pY);
		return (this.mParent == null) ? point : this.mParent.convertLocalToSceneCoordinates(point[0], point[1]);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return this.convertParentToLocalCoordinates(point[0], point[1]);
	}

	/* Scale about the scale centre, then rotate about the rotation centre, then move by the position. */
	private float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		float x = (pX - this.mScaleCenterX) * this.mScaleX + this.mScaleCenterX;
		float y = (pY - this.mScaleCenterY) * this.mScaleY + this.mScaleCenterY;
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle);
			final float sin = (float) Math.sin(angle);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos - dY * sin;
			y = this.mRotationCenterY + dX * sin + dY * cos;
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	/* The steps of convertLocalToParentCoordinates undone in reverse order. A zero scale gives NaN. */
	private float[] convertParentToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX;
		float y = pY - this.mY;
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle);
			final float sin = (float) Math.sin(angle);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos + dY * sin;
			y = this.mRotationCenterY - dX * sin + dY * cos;
		}
		x = (x - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX;
		y = (y - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY;
		return new float[] { x, y };
	}
}
