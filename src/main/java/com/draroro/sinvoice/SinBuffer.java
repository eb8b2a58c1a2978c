package com.draroro.sinvoice;

public class SinBuffer {

	private int capacity;
	private int size;

	public byte[] data;

	/**
	 * SinBuffer construction
	 * @param capacity capacity value
	 */
	public SinBuffer(int capacity) {
		// The capacity is kept even when it is zero or less. In that case data stays null, so
		// check the capacity before touching data.
		this.capacity = capacity;
		reset();
		if (capacity > 0) {
			this.capacity = capacity;
			data = new byte[this.capacity];
		} else {
			data = null;
		}
	}

	/**
	 * reset the SinBuffer size
	 */
	public final void reset() {
		size = 0;
	}

	/**
	 * get the capacity value
	 * 
	 * @return the capacity
	 */
	public final int getCapacity() {
		return capacity;
	}

	/**
	 * set the size value
	 * 
	 * @param size the size to set
	 */
	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * get the size value
	 * 
	 * @return the size
	 */
	public final int getSize() {
		return size;
	}
}
