/*
 * Resolves resource names to numeric ids at runtime with Resources.getIdentifier, one method per
 * resource type, always looking in the application's own package. Each lookup returns 0 when no
 * resource of that type and name exists, so callers must check for 0 before using the id.
 */
package com.yy.yyplaysdk;

import android.content.Context;

public class ResourceIdLookup {
	private Context appContext = null;
	
	public ResourceIdLookup(Context context) {
		// Keeps the application context rather than the caller's, so a lookup object held
		// long-term does not keep an Activity alive.
		appContext = context.getApplicationContext();
	}
	
	public int idOf(String idName){
		return appContext.getResources().getIdentifier(idName, "id", appContext.getPackageName());
	}
	
	public int colorOf(String colorName){
		return appContext.getResources().getIdentifier(colorName, "color",
				appContext.getPackageName());
	}
	
	public int animOf(String animName){
		return appContext.getResources().getIdentifier(animName, "anim", appContext.getPackageName());
	}
	
	public int layoutOf(String layoutName){
		return appContext.getResources().getIdentifier(layoutName, "layout", appContext.getPackageName());
	}
	
	public int drawableOf(String drawableName){
		return appContext.getResources().getIdentifier(drawableName, "drawable", appContext.getPackageName());
	}
	
	public int stringOf(String stringName){
		return appContext.getResources().getIdentifier(stringName, "string", appContext.getPackageName());
	}
	
	public int rawOf(String rawName){
		return appContext.getResources().getIdentifier(rawName, "raw",appContext.getPackageName());
	}
	
	public int styleOf(String stylename){
		return appContext.getResources().getIdentifier(stylename, "style", appContext.getPackageName());
	}
}
