/*
 * Two news kinds, each holding a lowercase name that toString returns and equalsName matches
 * case-sensitively, with null never matching.
 */
package com.galnevel.sections.news;

//news types
public enum NewsType {
	  Upcoming("upcoming"), 
	  Past("past");
	  
	  private final String eventType;   
	  private NewsType(String eventType){
	    this.eventType = eventType;
	  }
	  
	  public boolean equalsName(String otherName){
	    return (otherName == null)? false:this.eventType.equals(otherName);
	  }

	  public String toString(){
	     return this.eventType;
	  }
	}
