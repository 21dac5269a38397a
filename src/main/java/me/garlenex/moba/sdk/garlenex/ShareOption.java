/*
 * Names one activity by package and class, as intent target or filter.
 */
package me.garlenex.moba.sdk.garlenex;

public class ShareOption {
	public String className;
	public String packageName;
}
