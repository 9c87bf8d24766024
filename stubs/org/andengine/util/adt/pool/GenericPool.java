/* Stand-in for AndEngine GLES2's GenericPool: keeps recycled items and hands them out again, allocating
 * a new one through onAllocatePoolItem when none is free. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(final T pItem) {
	}

	protected void onHandleObtainItem(final T pItem) {
	}

	public synchronized T obtainPoolItem() {
		final T item;
		if(this.mAvailableItems.size() > 0) {
			item = this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
		} else {
			item = this.onAllocatePoolItem();
		}
		this.onHandleObtainItem(item);
		return item;
	}

	public synchronized void recyclePoolItem(final T pItem) {
		if(pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		this.onHandleRecycleItem(pItem);
		if(!this.mAvailableItems.contains(pItem)) {
			this.mAvailableItems.add(pItem);
		}
	}
}
