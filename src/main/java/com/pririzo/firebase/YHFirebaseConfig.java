package com.pririzo.firebase;

/** The "firebase" section of yhconfig.json. */
public class YHFirebaseConfig {
	boolean pushAdjust;

	public boolean isPushAdjust() {
		return pushAdjust;
	}
}
