/*
 * Plain data holder for a 3D body with JOML Vector3f fields; position and velocity start at the
 * origin and scale starts at 1.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import org.joml.Vector3f;

class RigidBody3D {
    public Vector3f position = new Vector3f(0, 0, 0);
    public Vector3f velocity = new Vector3f(0, 0, 0);
    public Vector3f scale = new Vector3f(1, 1, 1);
    public float mass = 1;
    public boolean isStatic = false;
}
