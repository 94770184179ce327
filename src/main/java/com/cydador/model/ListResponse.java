/*
 * Reply wrapper with status, message and a raw List of items, so callers cast each element
 * themselves.
 */
package com.cydador.model;

import java.util.List;

public class ListResponse {
	private String status;
	private String message;
	private List items;
	
	public String getMessage() {
		return message;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getItems() {
		return items;
	}
	public void setMessage(String message) {
		this.message = message;
	}	
}
