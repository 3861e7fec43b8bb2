/*
 * Hosts a PhysicsWorld in a Swing panel and drives it: a Swing Timer fires about every 16 ms,
 * advances the world by a fixed 1/60 s and repaints. Mouse clicks add bodies with random size and
 * colour, space rebuilds the world through initializeScene, and D toggles the text overlay.
 * paintComponent draws force fields, then constraints, then bodies, so bodies appear on top. The
 * timer and the input listeners both run on the Swing event thread, which keeps their access to
 * the world sequential.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.Timer;

class PhysicsPanel extends JPanel {
    private PhysicsWorld world;
    private Timer timer;
    private boolean showDebugInfo = true;

    public PhysicsPanel() {
        setPreferredSize(new Dimension(800, 600));
        setBackground(Color.WHITE);

        // 初始化物理世界
        world = new PhysicsWorld(800, 600);
        initializeScene();

        // 创建定时器（60 FPS）
        timer = new Timer(16, e -> {
            world.update(1.0 / 60.0);
            repaint();
        });
        timer.start();

        // 鼠标交互
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    // 左键：添加圆形
                    RigidBody2D ball = new RigidBody2D(e.getX(), e.getY(), 1.0,
                            new Circle(15 + Math.random() * 15));
                    ball.color = new Color((float) Math.random(), (float) Math.random(), (float) Math.random());
                    ball.velocity = new Vector2D((Math.random() - 0.5) * 100, (Math.random() - 0.5) * 100);
                    world.addBody(ball);
                } else if (e.getButton() == MouseEvent.BUTTON3) {
                    // 右键：添加矩形
                    RigidBody2D rect = new RigidBody2D(e.getX(), e.getY(), 2.0,
                            new Rectangle(20 + Math.random() * 30, 20 + Math.random() * 30));
                    rect.color = new Color((float) Math.random(), (float) Math.random(), (float) Math.random());
                    rect.velocity = new Vector2D((Math.random() - 0.5) * 100, (Math.random() - 0.5) * 100);
                    world.addBody(rect);
                }
            }
        });

        // 键盘交互
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_SPACE:
                        // 空格：重置场景
                        timer.stop();
                        // A fresh world replaces the old one, dropping all bodies, constraints and
                        // fields before initializeScene fills it again.
                        world = new PhysicsWorld(800, 600);
                        initializeScene();
                        timer.start();
                        break;
                    case KeyEvent.VK_D:
                        // D键：切换调试信息
                        showDebugInfo = !showDebugInfo;
                        break;
                }
            }
        });

        // Without focusability the key listener receives no key events.
        setFocusable(true);
    }

    private void initializeScene() {
        // 创建一些初始物体
        RigidBody2D ball1 = new RigidBody2D(100, 100, 1.0, new Circle(20));
        ball1.velocity = new Vector2D(50, 30);
        ball1.color = Color.RED;

        RigidBody2D ball2 = new RigidBody2D(300, 150, 1.5, new Circle(25));
        ball2.velocity = new Vector2D(-30, 20);
        ball2.color = Color.BLUE;

        RigidBody2D rect1 = new RigidBody2D(500, 200, 2.0, new Rectangle(40, 30));
        rect1.velocity = new Vector2D(-20, 40);
        rect1.color = Color.GREEN;

        // 创建静态障碍物
        RigidBody2D staticRect = new RigidBody2D(400, 550, 1.0, new Rectangle(200, 20));
        // Static bodies skip gravity, forces, integration, collision response and boundary
        // handling, so this one stays at (400, 550).
        staticRect.isStatic = true;
        staticRect.color = Color.GRAY;

        world.addBody(ball1);
        world.addBody(ball2);
        world.addBody(rect1);
        world.addBody(staticRect);

        // 添加弹簧约束
        SpringConstraint spring = new SpringConstraint(ball1, ball2, 100, 10);
        world.addConstraint(spring);

        // 添加风力场
        WindField wind = new WindField(new Vector2D(1, 0), 20);
        world.addForceField(wind);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 绘制力场
        for (ForceField field : world.getForceFields()) {
            field.render(g2d);
        }

        // 绘制约束
        for (Constraint constraint : world.getConstraints()) {
            constraint.render(g2d);
        }

        // 绘制物体
        for (RigidBody2D body : world.getBodies()) {
            body.render(g2d);
        }

        // 绘制调试信息
        if (showDebugInfo) {
            g2d.setColor(Color.BLACK);
            g2d.drawString("物体数量: " + world.getBodies().size(), 10, 20);
            g2d.drawString("约束数量: " + world.getConstraints().size(), 10, 40);
            g2d.drawString("左键: 添加圆形, 右键: 添加矩形", 10, 60);
            g2d.drawString("空格: 重置场景, D: 切换调试信息", 10, 80);
        }
    }
}
