package com.galnevel.humble;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
