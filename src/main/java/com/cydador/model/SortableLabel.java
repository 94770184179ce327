/*
 * Label text paired with an int icon and an int color; until set they are null, 0 and 0.
 */
package com.cydador.model;

public class SortableLabel {
	private String label;
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	private int icon;
	private int color;
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public void setIcon(int icon){
		this.icon = icon;
	}
	
	public int getIcon(){
		return icon;
	}
}
