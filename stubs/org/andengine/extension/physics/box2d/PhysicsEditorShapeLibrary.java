/*
 * Stand-in for the PhysicsEditor shape loader used with AndEngine's physics-box2d extension.
 * open() reads PhysicsEditor's "AndEngine exporter" XML from assets with SAX:
 * <bodydef><bodies><body name dynamic><fixture density friction restitution filter_groupIndex
 * isSensor pe_fixture_type><polygon><vertex x y/>...</polygon> | <circle r x y/></fixture>
 * </body></bodies></bodydef>, coordinates in pixels relative to the shape's centre.
 * createBody() builds a named body at a shape's centre with this library's category and mask
 * bits (they replace the file's).
 */
package org.andengine.extension.physics.box2d;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsEditorShapeLibrary {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	private final Map<String, BodyData> mBodies = new HashMap<String, BodyData>();
	private short mCategoryBits = 1;
	private short mMaskBits = -1;

	public void setCategoryBits(final short pCategoryBits) {
		this.mCategoryBits = pCategoryBits;
	}

	public void setMaskBits(final short pMaskBits) {
		this.mMaskBits = pMaskBits;
	}

	public void open(final Context pContext, final String pAssetPath) {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, new Handler());
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new RuntimeException("Could not read PhysicsEditor shapes from asset " + pAssetPath, e);
		}
	}

	public Body createBody(final String pName, final IAreaShape pShape, final PhysicsWorld pPhysicsWorld) {
		final BodyData bodyData = this.mBodies.get(pName);
		if (bodyData == null) {
			throw new IllegalArgumentException("No body named '" + pName + "' in the PhysicsEditor shape library");
		}
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyData.dynamic ? BodyType.DynamicBody : BodyType.StaticBody;
		bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		final Body body = pPhysicsWorld.createBody(bodyDef);

		for (final FixtureData fixtureData : bodyData.fixtures) {
			final FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = fixtureData.density;
			fixtureDef.friction = fixtureData.friction;
			fixtureDef.restitution = fixtureData.restitution;
			fixtureDef.isSensor = fixtureData.sensor;
			fixtureDef.filter.groupIndex = fixtureData.groupIndex;
			fixtureDef.filter.categoryBits = this.mCategoryBits;
			fixtureDef.filter.maskBits = this.mMaskBits;
			if (fixtureData.circle) {
				final CircleShape circle = new CircleShape();
				circle.setRadius(fixtureData.radius / RATIO);
				circle.setPosition(new Vector2(fixtureData.circleX / RATIO, fixtureData.circleY / RATIO));
				fixtureDef.shape = circle;
				body.createFixture(fixtureDef);
				circle.dispose();
			} else {
				for (final float[] polygonPixels : fixtureData.polygons) {
					final float[] vertices = new float[polygonPixels.length];
					for (int i = 0; i < vertices.length; i++) {
						vertices[i] = polygonPixels[i] / RATIO;
					}
					final PolygonShape polygon = new PolygonShape();
					polygon.set(vertices);
					fixtureDef.shape = polygon;
					body.createFixture(fixtureDef);
					polygon.dispose();
				}
			}
		}
		return body;
	}

	private static class BodyData {
		boolean dynamic;
		final List<FixtureData> fixtures = new ArrayList<FixtureData>();
	}

	private static class FixtureData {
		float density;
		float friction;
		float restitution;
		boolean sensor;
		short groupIndex;
		boolean circle;
		float radius;
		float circleX;
		float circleY;
		/* Each polygon as x0, y0, x1, y1, ... in pixels. */
		final List<float[]> polygons = new ArrayList<float[]>();
	}

	private class Handler extends DefaultHandler {
		private String mBodyName;
		private BodyData mBody;
		private FixtureData mFixture;
		private List<Float> mPolygon;

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQName, final Attributes pAttributes) throws SAXException {
			final String tag = pLocalName.length() > 0 ? pLocalName : pQName;
			if (tag.equals("body")) {
				this.mBodyName = pAttributes.getValue("name");
				this.mBody = new BodyData();
				this.mBody.dynamic = "true".equalsIgnoreCase(pAttributes.getValue("dynamic"));
			} else if (tag.equals("fixture")) {
				this.mFixture = new FixtureData();
				this.mFixture.density = floatValue(pAttributes, "density", 0);
				this.mFixture.friction = floatValue(pAttributes, "friction", 0);
				this.mFixture.restitution = floatValue(pAttributes, "restitution", 0);
				this.mFixture.sensor = "true".equalsIgnoreCase(pAttributes.getValue("isSensor"));
				this.mFixture.groupIndex = (short) floatValue(pAttributes, "filter_groupIndex", 0);
				this.mFixture.circle = "CIRCLE".equalsIgnoreCase(pAttributes.getValue("pe_fixture_type"));
			} else if (tag.equals("polygon")) {
				this.mPolygon = new ArrayList<Float>();
			} else if (tag.equals("vertex")) {
				this.mPolygon.add(floatValue(pAttributes, "x", 0));
				this.mPolygon.add(floatValue(pAttributes, "y", 0));
			} else if (tag.equals("circle")) {
				this.mFixture.radius = floatValue(pAttributes, "r", 0);
				this.mFixture.circleX = floatValue(pAttributes, "x", 0);
				this.mFixture.circleY = floatValue(pAttributes, "y", 0);
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQName) throws SAXException {
			final String tag = pLocalName.length() > 0 ? pLocalName : pQName;
			if (tag.equals("body")) {
				PhysicsEditorShapeLibrary.this.mBodies.put(this.mBodyName, this.mBody);
				this.mBody = null;
			} else if (tag.equals("fixture")) {
				this.mBody.fixtures.add(this.mFixture);
				this.mFixture = null;
			} else if (tag.equals("polygon")) {
				final int count = this.mPolygon.size() / 2;
				/* Box2D takes 3 to 8 vertices; anything else would fail inside the native library. */
				if (count < 3 || count > 8) {
					throw new SAXException("Body '" + this.mBodyName + "' has a polygon with " + count + " vertices (Box2D takes 3 to 8)");
				}
				final float[] polygon = new float[this.mPolygon.size()];
				for (int i = 0; i < polygon.length; i++) {
					polygon[i] = this.mPolygon.get(i);
				}
				this.mFixture.polygons.add(polygon);
				this.mPolygon = null;
			}
		}

		private float floatValue(final Attributes pAttributes, final String pName, final float pDefault) {
			final String value = pAttributes.getValue(pName);
			return value == null ? pDefault : Float.parseFloat(value);
		}
	}
}
