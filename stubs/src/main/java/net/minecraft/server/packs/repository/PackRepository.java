// Stand-in for net.minecraft.server.packs.repository.PackRepository, which can't be had here.
package net.minecraft.server.packs.repository;

public class PackRepository {
}
