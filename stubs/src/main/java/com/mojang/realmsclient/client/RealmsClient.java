// Stand-in for com.mojang.realmsclient.client.RealmsClient, which can't be had here.
package com.mojang.realmsclient.client;

public class RealmsClient {
}
