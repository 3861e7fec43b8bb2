// Stand-in for com.aizistral.enigmaticlegacy.objects.Perhaps, which can't be had here.
package com.aizistral.enigmaticlegacy.objects;

public class Perhaps {
}
