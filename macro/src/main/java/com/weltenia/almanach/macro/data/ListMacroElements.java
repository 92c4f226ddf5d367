/*
 * An ArrayList whose overridden methods lock on the list itself, with helpers to read the last
 * element. Inherited methods that are not overridden here, such as set, size or iteration, take no
 * lock.
 */
package com.weltenia.almanach.macro.data;

import java.util.ArrayList;
import java.util.Collection;

public class ListMacroElements<E> extends ArrayList<E> {
	public ListMacroElements(final int initialCapacity) {
		super(initialCapacity);
	}

	public ListMacroElements() {
		// The default initial capacity is 10.
		this(10);
	}

	@Override
	public synchronized Object clone() {
		return super.clone();
	}

	@Override
	public synchronized boolean add(E object) {
		return super.add(object);
	}

	@Override
	public synchronized E remove(int index) {
		return super.remove(index);
	}
	
	public synchronized E getLastElement(){
		if(this.isEmpty()){
			return null;
		}else return this.get(this.size()-1);
	}
	
	@Override
	public synchronized void clear() {
		super.clear();
	}
	
	/**
	 * Reads the last element, nulls every other slot, then clears the list, all under one lock, so
	 * no other locked call sees a partly cleared list.
	 */
	public synchronized E getLastElementAndClear(){
		if(this.isEmpty()){
			return null;
		}else {
			E element=this.get(this.size()-1);
			for(int i=0;i<this.size()-1;i++){
				this.set(i, null);
			}
			this.clear();
			return element;
		}
	}

	@Override
	public synchronized E get(int index) {
		return super.get(index);
	}

	@Override
	public synchronized boolean addAll(Collection<? extends E> c) {
		return super.addAll(c);
	}

	@Override
	public synchronized boolean removeAll(Collection<?> c) {
		return super.removeAll(c);
	}

	@Override
	public synchronized void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
	}

}
