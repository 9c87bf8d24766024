/* Stand-in helper (not AndEngine API): reads an image asset's width and height from its PNG or JPEG header, without decoding pixels. */
package org.andengine.opengl.texture;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageHeader {
	private ImageHeader() {
	}

	/** Returns {width, height}; FileNotFoundException when the asset is missing, IOException when it is not a PNG or JPEG. */
	public static int[] readSize(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		final InputStream in = pAssetManager.open(pAssetPath);
		try {
			return ImageHeader.readSize(new DataInputStream(new BufferedInputStream(in)), pAssetPath);
		} finally {
			in.close();
		}
	}

	private static int[] readSize(final DataInputStream pIn, final String pAssetPath) throws IOException {
		final int first = pIn.readUnsignedByte();
		final int second = pIn.readUnsignedByte();
		if (first == 0x89 && second == 'P') {
			/* PNG: 8-byte signature, then the IHDR chunk: length, "IHDR", width, height. */
			pIn.readFully(new byte[6]);
			pIn.readInt();
			final byte[] type = new byte[4];
			pIn.readFully(type);
			if (!"IHDR".equals(new String(type, "US-ASCII"))) {
				throw new IOException("PNG without IHDR: " + pAssetPath);
			}
			final int width = pIn.readInt();
			final int height = pIn.readInt();
			return new int[] { width, height };
		}
		if (first == 0xFF && second == 0xD8) {
			/* JPEG: walk the segments up to a start-of-frame marker. */
			while (true) {
				int marker = pIn.readUnsignedByte();
				if (marker != 0xFF) {
					throw new IOException("Bad JPEG segment in " + pAssetPath);
				}
				do {
					marker = pIn.readUnsignedByte();
				} while (marker == 0xFF);
				if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
					continue;
				}
				if (marker == 0xD9 || marker == 0xDA) {
					throw new IOException("JPEG without a frame header: " + pAssetPath);
				}
				final int length = pIn.readUnsignedShort();
				final boolean startOfFrame = marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC;
				if (startOfFrame) {
					pIn.readUnsignedByte();
					final int height = pIn.readUnsignedShort();
					final int width = pIn.readUnsignedShort();
					return new int[] { width, height };
				}
				pIn.readFully(new byte[length - 2]);
			}
		}
		throw new IOException("Not a PNG or JPEG image: " + pAssetPath);
	}
}
