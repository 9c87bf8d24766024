/* Stand-in for AndEngine GLES2's LevelConstants: the project only implements it; it needs none of its constants. */
package org.andengine.util.level.constants;

public interface LevelConstants {
}
