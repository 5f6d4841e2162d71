/*
 * Slot with kind, label and weight set once; reset() clears selected and index but keeps count.
 */
package com.zalverel.tarotcore;

public class SpreadSlot
{
	int index;
	int count;
	boolean selected = false;
	byte kind;
	String label;
	float weight;
	
	public SpreadSlot(byte newKind, String newLabel, float newWeight) {
		kind = newKind;
		label = newLabel;
		weight = newWeight;
	}
	
	void reset() {
		selected = false;
		index = 0;
	}
}
