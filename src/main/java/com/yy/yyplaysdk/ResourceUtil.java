/*
 * Resolves resource names to ids by name at runtime through Resources.getIdentifier in the
 * context's own package. The get* methods are shortcuts that pass the static SdkContext.context,
 * which must be set before any of them is called. The find* methods take an explicit context
 * instead. Unknown names yield 0. Styleables are read by reflection, and attributes are resolved
 * and then obtained as a TypedArray.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ResourceUtil {
	
	/**
	 * Throws NullPointerException if SdkContext.context has not been set yet.
	 */
	public static int getLayoutId(String layoutName) {
		return findLayoutId(SdkContext.context, layoutName);
	}
	
	public static int getId(String idName) {
		return findIdId(SdkContext.context, idName);
	}
	
	public static int getStringId(String idName) {
		return findStringId(SdkContext.context, idName);
	}
	
	public static int getDrawableId(String idName) {
		return findDrawableId(SdkContext.context, idName);
	}
	
	/**
	 * Does the same lookup as getStringId; both resolve a "string" resource.
	 */
	public static int getStringResId(String resIdName) {
		return findStringId(SdkContext.context, resIdName);
	}
	
	public static TypedArray getAttrArray(AttributeSet attrs, String attrName) {
		return findAttrArray(SdkContext.context, attrs, attrName);
	}
	
	public static Object getStyleableId(String itemName){
		return findStyleableId(SdkContext.context, itemName);
	}

	public static int getColorId(String itemName) {
		return findColorId(SdkContext.context, itemName);
	}

	public static int getAnimId(String itemName) {
		return findAnimId(SdkContext.context, itemName);
	}
	
	public static int getDimenId(String itemName) {
		return findDimenId(SdkContext.context, itemName);
	}
	
	public static int findLayoutId(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
	}
	
	public static int findStringId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "string", context.getPackageName());
	}
	
	public static int findDrawableId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
	}
	
	public static int findStyleId(Context context, String styleName) {
		return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
	}
	
	/**
	 * Styleables are not in the resource table, so they are read from the package's R.styleable:
	 * an int[] for a styleable, an Integer for one of its attribute indexes.
	 */
	public static Object findStyleableId(Context context, String styleableName) {
		try {
			// The styleable's name is looked up as a public static field of the nested R$styleable
			// class, so get(null) reads it without an instance.
			return Class.forName(context.getPackageName() + ".R$styleable").getField(styleableName).get(null);
		} catch (Exception e) {
			// Any failure, such as a missing class or a missing field, yields the Integer 0, so a
			// caller expecting an int[] must check the type.
			return 0;
		}
	}
	
	public static int findAnimId(Context context, String animName) {
		return context.getResources().getIdentifier(animName, "anim", context.getPackageName()); 
	}

	public static int findIdId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "id", context.getPackageName());
	}
	
	public static int findColorId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "color", context.getPackageName());
	}
	
	public static int findDimenId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "dimen", context.getPackageName());
	}
	
	public static TypedArray findAttrArray(Context context, AttributeSet attrs, String attrName) {
		// An unknown attribute name gives 0 here, which is still passed on in the array below.
		int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
		// The one-element array means the requested value sits at index 0 of the returned
		// TypedArray, which the caller should recycle.
		return context.obtainStyledAttributes(attrs, new int[] { attr });
	}
}
