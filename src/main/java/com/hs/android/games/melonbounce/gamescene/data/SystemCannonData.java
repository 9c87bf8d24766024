/*
 * Settings for a cannon fired by the game itself: timing (initial delay and fire interval), power,
 * angle, bounce limit, tank type and a sharpshooter setting. It also holds the texture regions,
 * texture pack and entity layer used for drawing. Those object references stay null until
 * assigned.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import org.andengine.entity.IEntity;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.opengl.texture.region.TextureRegion;

public class SystemCannonData extends CannonData {

	public float initialDelay;
	public float fireInterval;
	public float firePower;
	public int cannonImageName;
	public int maxBounceCount;
	public int fireAngle;
	public String sharpShooter;
	public TextureRegion cannonBallTextureRegion;
	public TexturePack cannonTexPack;
	public String	tankType;
	public boolean soundToPlay;
	public TextureRegion targetTextureRegion;
	public IEntity layerToAddEntity;
	
}
