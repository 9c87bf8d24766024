/*
 * Static helpers that detach entities, destroy physics joints, unload textures and empty the lists
 * that tracked them, most ending with a System.gc() request. The list variants walk from the last
 * index to the first, removing each entry by index as they go.
 */
package com.hs.android.games.melonbounce;

import com.badlogic.gdx.physics.box2d.Joint;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

public class ResourceMgr {

	public static void removeShapes(List<IAreaShape> shapeList, IEntity scene) {
		// Walking from the end means remove(i) never shifts an index that has not been visited
		// yet; an empty list skips the loop.
		for (int i = shapeList.size() - 1; i >= 0; i--) {
			scene.detachChild(shapeList.get(i));
			shapeList.remove(i);
		}
		System.gc();
	}

	public static void removeSprites(List<Sprite> spList, IEntity scene) {
		for (int i = spList.size() - 1; i >= 0; i--) {
			scene.detachChild(spList.get(i));
			spList.remove(i);
		}
		System.gc();
	}

	public static void removeSprite(Sprite sp, IEntity scene) {
		scene.detachChild(sp);
		System.gc();
	}

	public static void removeText(List<Text> textList, Scene scene) {
		for (int i = textList.size() - 1; i >= 0; i--) {
			scene.detachChild(textList.get(i));
			textList.remove(i);
		}
		System.gc();
	}

	public static void removeBitmapTextureAtlasList(
			List<BitmapTextureAtlas> bitmapTextureAtlasList) {
		for (int i = bitmapTextureAtlasList.size() - 1; i >= 0; i--) {
			BitmapTextureAtlas atlas = bitmapTextureAtlasList.get(i);
			atlas.unload();
			// The atlas is unloaded from the GPU first, then its bitmap sources are dropped so it
			// cannot be rebuilt from them.
			atlas.clearTextureAtlasSources();
			bitmapTextureAtlasList.remove(i);
		}
		System.gc();
	}

	public static void removeBitmapTextureAtlas(BitmapTextureAtlas atlas) {		
			atlas.unload();
			atlas.clearTextureAtlasSources();
		System.gc();
	}

	public static void removeJoint(PhysicsWorld physicsWorld, List<Joint> joints) {
		for (int i = joints.size() - 1; i >= 0; i--) {
			// Each joint is destroyed in the physics world before its reference is removed from
			// the list.
			physicsWorld.destroyJoint(joints.get(i));
			joints.remove(i);
		}
		System.gc();
	}

	public static void clearEntity(IEntity... entities) {
		// Update handlers are cleared first so nothing updates an entity that has been detached,
		// then the children and finally the entity itself are detached.
		for (IEntity entity : entities) {
			entity.clearUpdateHandlers();
			entity.detachChildren();
			entity.detachSelf();
		}
	}

	public static void unLoadTextureRegion(TextureRegion...  textureRegions) {		
		System.gc();
	}

	public static void unLoadTextureRegions(List<TextureRegion>  textureRegions) {		
		for (int i = textureRegions.size() - 1; i >= 0; i--) {
			textureRegions.remove(i);
		}
		System.gc();
	}

	/**
	 * Unloads the pack's texture directly and then through the pack's own unloadTexture.
	 */
	public static void removeTexPack(TexturePack gamePlaysTexPack) {
		gamePlaysTexPack.getTexture().unload();
		gamePlaysTexPack.unloadTexture();
		System.gc();
	}

}
