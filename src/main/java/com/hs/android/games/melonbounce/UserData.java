/*
 * Carries per-body metadata for physics bodies: a tag, a parent tag, an object type, an optional
 * shape and a deletion flag. CannonBall stores one of these on its body and marks it for deletion
 * instead of destroying the body.
 */
package com.hs.android.games.melonbounce;

import org.andengine.entity.shape.IAreaShape;

public class UserData {

	private boolean readyForDeletion;
	private Constants.ObjectType objectType;
	/**
	 * Integer, so it is null until set, while parentTag defaults to 0.
	 */
	private Integer tag;
	private int parentTag;

	private IAreaShape sprite;

	/**
	 * @return the sprite
	 */
	public IAreaShape getSprite() {
		return sprite;
	}

	/**
	 * @param sprite
	 *            the sprite to set
	 */
	public void setSprite(IAreaShape sprite) {
		this.sprite = sprite;
	}

	public boolean isReadyForDeletion() {
		return readyForDeletion;
	}

	public void setReadyForDeletion(boolean readyForDeletion) {
		this.readyForDeletion = readyForDeletion;
	}

	public void setObjectType(Constants.ObjectType type) {
		this.objectType = type;
	}

	public Constants.ObjectType getObjectType() {
		return this.objectType;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	public Integer getTag() {
		return this.tag;
	}

	public int getParentTag() {
		return parentTag;
	}

	public void setParentTag(int parentTag) {
		this.parentTag = parentTag;
	}
}
