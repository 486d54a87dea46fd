// Stand-in for the ad service's AdRequest (not served): an empty request.
package com.google.ads;

public class AdRequest {
}
