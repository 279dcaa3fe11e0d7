/*
 * Stand-in for the Facebook ad network's error: here always "no fill".
 */
package com.fbads.sdk;

public class FacebookAdError {
}
