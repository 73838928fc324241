/*
 * Keeps numeric strings in ascending numeric order, so element and remove always act on the
 * smallest value. Both throw NoSuchElementException when the list is empty.
 */
package com.jalriro.apphanger.queue;

import java.util.LinkedList;
import java.util.ListIterator;

public class MyDataStructure {
	private LinkedList<String> ll = new LinkedList<String>();
	
	public void add(String s){
		if(ll.isEmpty()) ll.add(s);
		else {
			ListIterator<String> it = ll.listIterator();
			int index = 0;
			
			while(it.hasNext()){
				String x = it.next();
				// Counting only strictly smaller entries puts a new value before any equal ones.
				// For example, adding "5" to [3, 5, 8] inserts at index 1. A non-numeric string
				// throws NumberFormatException.
				if(Integer.parseInt(s) > Integer.parseInt(x)){
					index++;
				}
			}
			
			ll.add(index, s);
			
		}
	}

	public boolean isEmpty(){
		return ll.isEmpty();
	}
	
	public void remove(){
		ll.removeFirst();
	}
	
	public String element(){
		return ll.getFirst();
	}
	
}
