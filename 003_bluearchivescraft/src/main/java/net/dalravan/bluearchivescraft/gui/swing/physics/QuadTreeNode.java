package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.util.ArrayList;
import java.util.List;

// 四叉树节点
class QuadTreeNode {
    private static final int MAX_OBJECTS = 4;
    private static final int MAX_LEVELS = 5;

    private final int level;
    private final java.awt.Rectangle bounds;
    private final List<RigidBody2D> objects = new ArrayList<>();
    /**
     * Null until this node splits; then four children: top-right, top-left, bottom-left,
     * bottom-right.
     */
    private QuadTreeNode[] nodes;

    public QuadTreeNode(int level, java.awt.Rectangle bounds) {
        this.level = level;
        this.bounds = bounds;
    }

    public void clear() {
        objects.clear();
        nodes = null;
    }

    public void insert(RigidBody2D body) {
        if (nodes != null) {
            int index = getIndex(body);
            if (index != -1) {
                nodes[index].insert(body);
                return;
            }
        }

        objects.add(body);

        if (objects.size() > MAX_OBJECTS && level < MAX_LEVELS) {
            if (nodes == null) {
                split();
            }
            // Bodies that fit wholly inside one child move down; the rest stay here.
            List<RigidBody2D> kept = new ArrayList<>();
            for (RigidBody2D object : objects) {
                int index = getIndex(object);
                if (index != -1) {
                    nodes[index].insert(object);
                } else {
                    kept.add(object);
                }
            }
            objects.clear();
            objects.addAll(kept);
        }
    }

    /**
     * Adds every body that may touch the given one: those in this node and, going down, those
     * in the child that holds it (or in all children when it straddles them).
     */
    public List<RigidBody2D> retrieve(List<RigidBody2D> returnObjects, RigidBody2D body) {
        if (nodes != null) {
            int index = getIndex(body);
            if (index != -1) {
                nodes[index].retrieve(returnObjects, body);
            } else {
                for (QuadTreeNode node : nodes) {
                    node.retrieve(returnObjects, body);
                }
            }
        }
        returnObjects.addAll(objects);
        return returnObjects;
    }

    private void split() {
        int subWidth = bounds.width / 2;
        int subHeight = bounds.height / 2;
        int x = bounds.x;
        int y = bounds.y;

        nodes = new QuadTreeNode[4];
        nodes[0] = new QuadTreeNode(level + 1, new java.awt.Rectangle(x + subWidth, y, subWidth, subHeight));
        nodes[1] = new QuadTreeNode(level + 1, new java.awt.Rectangle(x, y, subWidth, subHeight));
        nodes[2] = new QuadTreeNode(level + 1, new java.awt.Rectangle(x, y + subHeight, subWidth, subHeight));
        nodes[3] = new QuadTreeNode(level + 1, new java.awt.Rectangle(x + subWidth, y + subHeight, subWidth, subHeight));
    }

    /**
     * The child that wholly holds the body's bounding circle, or -1 when it straddles a midline.
     */
    private int getIndex(RigidBody2D body) {
        double radius = body.getRadius();
        double midX = bounds.x + bounds.width / 2.0;
        double midY = bounds.y + bounds.height / 2.0;

        boolean top = body.position.y + radius < midY;
        boolean bottom = body.position.y - radius > midY;
        boolean left = body.position.x + radius < midX;
        boolean right = body.position.x - radius > midX;

        if (right) {
            if (top) return 0;
            if (bottom) return 3;
        } else if (left) {
            if (top) return 1;
            if (bottom) return 2;
        }
        return -1;
    }
}
