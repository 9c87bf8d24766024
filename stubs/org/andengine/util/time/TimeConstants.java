/* Stand-in for AndEngine GLES2's TimeConstants: time unit conversion factors. */
package org.andengine.util.time;

public interface TimeConstants {
	public static final long NANOSECONDS_PER_MILLISECOND = 1000000;
	public static final long NANOSECONDS_PER_SECOND = 1000000000;
}
