/*
 * Shows a two-page Swing window at client start, unless a flag file in the working directory says
 * the user opted out. Page one offers local structure storage, shows the current cache size and
 * can clear that cache. Page two shows usage notes and a save button. On save, the button writes
 * the flag file if asked and, when storage is chosen, copies nine structure folders out of the jar
 * on a worker thread behind a modal progress dialog, leaving a marker file in each. Both pages
 * share the frame, the card layout and the two checkbox fields, so both pages must be built before
 * either button listener can fire.
 */
package net.dalravan.bluearchivescraft.gui.swing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.JavaUtil;

@OnlyIn(Dist.CLIENT)
public class BlueArchiveModGuide {

    /**
     * Marker inside the cache directory. When the directory exists without this file, the cache is
     * cleared once and the file is created so later runs skip the clearing.
     */
    private static final Path MARKER;

    static {
        // A relative path, so it resolves against the process working directory, as do every other
        // file path in this class.
        MARKER = Path.of("blue_archives_structures/mark1.9.9");
    }

    private JFrame frame;
    private JPanel cardPanel;
    private CardLayout cardLayout;
    private JCheckBox localStorageCheckBox;
    private JLabel storageHintLabel;
    private JCheckBox dontShowAgainCheckBox;

    /**
     * While this file exists, start() returns at once and no window is built; the save button
     * creates it when the opt-out box is ticked.
     */
    private static final File dontShowAgainFile = new File("blue_next1.9.9");

    /**
     * Entry point for running the window on its own, outside the game; it takes the same path as a
     * normal start.
     */
    public static void main(String[] args) {
        start();
    }

    public static void start() {
        if (dontShowAgainFile.exists()) {
            return;
        }
        // Deletes these two files if present. The boolean results are ignored, so a missing file
        // is not an error.
        new File("blue_next1.9.7").delete();
        new File("blue_next1.9.8").delete();
        // All Swing work is posted to the event dispatch thread. The look and feel is set before
        // any component is created so every component picks it up; if setting it fails, the trace
        // is printed and the default look is kept.
        SwingUtilities.invokeLater(() -> {
            try {
                // 设置Nimbus皮肤
                UIManager.setLookAndFeel(new NimbusLookAndFeel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new BlueArchiveModGuide().createAndShowGUI();
        });
    }

    private void createAndShowGUI() {
        frame = new JFrame("蔚蓝档案模组");
        frame.setSize(800, 450);
        frame.setLocationRelativeTo(null);
        // Keeps the window above the game window while it is open.
        frame.setAlwaysOnTop(true);
        // 创建卡片面板
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);

        // 创建第一页面板
        JPanel page1 = createPage1();
        // 第二页面板
        JPanel page2 = createPage2();

        // 将页面添加到卡片面板
        cardPanel.add(page1, "page1");
        // These card names are the keys that the next and previous buttons pass to
        // cardLayout.show.
        cardPanel.add(page2, "page2");

        frame.add(cardPanel);
        // The frame is shown before the cache check, so the information dialog below appears over
        // it, with cardPanel as its parent.
        frame.setVisible(true);
        File f = new File("blue_archives_structures");
        // The cache is cleared only when the directory exists but the marker does not. An
        // IOException from creating the marker is rethrown unchecked on the event thread.
        if (f.exists() && !MARKER.toFile().exists()) {
            JavaUtil.clearLocalCache();
            try {
                MARKER.toFile().createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            JOptionPane.showMessageDialog(cardPanel, "检测到本地结构缓存为旧版本的，已自动清除", "提示", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private JPanel createPage1() {
        // 创建带背景图片的面板
        JPanel backgroundPanel = new JPanel(new BorderLayout()) {
            // Loaded once when the anonymous panel is built. If ImageIO throws, only the error is
            // logged and the field stays null, so only the default background paints.
            private Image backgroundImage;

            {
                try {
                    backgroundImage = ImageIO.read(Objects.requireNonNull(getClass().getResource("/assets/blue_archivescraft/textures/background/background8.png")));
                } catch (IOException e) {
                    BlueArchivesLogger.getLogger().error("无法加载背景图片", e);
                }
            }

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (backgroundImage != null) {
                    // 填充整个面板
                    g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
                }
            }
        };

        // 创建带圆角的内容面板
        JPanel contentPanel = new JPanel(new BorderLayout(10, 20)) {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // 设置半透明背景（完全不透明传入255即可）
                g2d.setColor(new Color(255, 255, 255, 180));
                // Paints a white fill at alpha 180 of 255 with 30-pixel corner arcs and skips
                // super.paintComponent. Together with setOpaque(false), this lets the background
                // image show through.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 30, 30);
                g2d.dispose();
            }
        };
        contentPanel.setOpaque(false);
        // Gives 40 pixels of padding on every side, so children sit inside the rounded fill.
        contentPanel.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));

        // 添加标题
        JLabel titleLabel = new JLabel("蔚蓝档案模组游玩提示", SwingConstants.CENTER);
        titleLabel.setFont(new Font("微软雅黑", Font.BOLD, 24));
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        // 中间内容面板
        JPanel innerContentPanel = new JPanel();
        innerContentPanel.setLayout(new BoxLayout(innerContentPanel, BoxLayout.Y_AXIS));
        innerContentPanel.setOpaque(false);


        // 添加问题
        JLabel subTitle = new JLabel("是否开启本地结构存储");
        subTitle.setFont(new Font("微软雅黑", Font.BOLD, 16));
        subTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
        innerContentPanel.add(subTitle);
        innerContentPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        // 添加说明文字
        JLabel description = new JLabel("<html><body style='width: 450px'>" +
                "此功能将允许模组在本地存储生成的结构数据，提高游戏加载速度，但会占用磁盘空间。" +
                "</body></html>");
        // The HTML body width of 450px makes the label wrap its text instead of growing on one
        // line.
        description.setFont(new Font("微软雅黑", Font.PLAIN, 12));
        description.setAlignmentX(Component.LEFT_ALIGNMENT);
        innerContentPanel.add(description);
        innerContentPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        // 添加复选框面板
        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
        checkBoxPanel.setOpaque(false);
        checkBoxPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // 本地存储选项
        JPanel localStoragePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        localStoragePanel.setOpaque(false);

        localStorageCheckBox = new JCheckBox("开启本地结构存储");
        localStorageCheckBox.setFont(new Font("微软雅黑", Font.PLAIN, 14));

        storageHintLabel = new JLabel(" (将在mods同级文件夹的blue_archives_structures文件夹内生成缓存文件)");
        storageHintLabel.setFont(new Font("微软雅黑", Font.PLAIN, 12));
        storageHintLabel.setForeground(Color.GRAY);
        // The hint starts hidden; the listener below shows it only while the storage box is
        // selected and hides it again on deselection.
        storageHintLabel.setVisible(false);

        localStorageCheckBox.addItemListener(e ->
                storageHintLabel.setVisible(e.getStateChange() == ItemEvent.SELECTED)
        );

        localStoragePanel.add(localStorageCheckBox);
        localStoragePanel.add(storageHintLabel);
        checkBoxPanel.add(localStoragePanel);

        checkBoxPanel.add(Box.createRigidArea(new Dimension(0, 15)));

        // 下次不再显示选项
        dontShowAgainCheckBox = new JCheckBox("下次不再显示此提示");
        dontShowAgainCheckBox.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        dontShowAgainCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        checkBoxPanel.add(dontShowAgainCheckBox);

        innerContentPanel.add(checkBoxPanel);
        // Glue takes up the spare vertical space, so the rows above stay packed at the top.
        innerContentPanel.add(Box.createVerticalGlue());

        JPanel cacheInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        cacheInfoPanel.setOpaque(false);
        cacheInfoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel cacheSizeLabel = new JLabel();
        cacheSizeLabel.setFont(new Font("微软雅黑", Font.PLAIN, 12));
        cacheSizeLabel.setForeground(Color.GRAY);

        // 计算并显示缓存大小
         Runnable updateCacheSize = () -> {
            // Picks a unit by threshold. For example, 800 gives "800 B", 1536 gives "1.5 KB" and
            // 3145728 gives "3.0 MB". A missing directory reports 0 B.
            long size = calculateCacheSize();
            String sizeText;
            if (size < 1024) {
                sizeText = size + " B";
            } else if (size < 1024 * 1024) {
                sizeText = String.format("%.1f KB", size / 1024.0);
            } else {
                sizeText = String.format("%.1f MB", size / (1024.0 * 1024.0));
            }
            cacheSizeLabel.setText("当前缓存大小: " + sizeText);
        };

        // Runs once while the page is built, so the label holds a value when the window opens; the
        // clear button runs it again after a successful clear.
        updateCacheSize.run();

        // 清除缓存按钮
        JButton clearCacheButton = new JButton("清除本地结构缓存");
        clearCacheButton.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        clearCacheButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Asks for confirmation first. Only a YES answer calls clearLocalCache, and its boolean
        // result chooses between the success and failure dialogs.
        clearCacheButton.addActionListener(e -> {
            int option = JOptionPane.showConfirmDialog(
                    backgroundPanel,
                    "确定要清除本地结构缓存吗？这将删除blue_archives_structures文件夹内的所有文件。",
                    "确认清除缓存",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            if (option == JOptionPane.YES_OPTION) {
                boolean success = JavaUtil.clearLocalCache();

                if (success) {
                    JOptionPane.showMessageDialog(
                            backgroundPanel,
                            "本地结构缓存已成功清除！",
                            "操作成功",
                            JOptionPane.INFORMATION_MESSAGE);
                    // The size is refreshed only on success, so after a failure the label keeps
                    // its old value.
                    updateCacheSize.run();
                } else {
                    JOptionPane.showMessageDialog(
                            backgroundPanel,
                            "清除缓存时出错，文件夹可能不存在，请检查文件夹权限或手动删除。",
                            "操作失败",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });

// 添加到缓存信息面板
        innerContentPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        innerContentPanel.add(clearCacheButton);
        cacheInfoPanel.add(cacheSizeLabel);
        innerContentPanel.add(cacheInfoPanel);

        // 添加下一页按钮
        JButton nextButton = new JButton("下一页");
        nextButton.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        nextButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        // The card switch keeps page one's components alive, so checkbox states survive moving
        // between pages.
        nextButton.addActionListener(e -> cardLayout.show(cardPanel, "page2"));

        innerContentPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        innerContentPanel.add(nextButton);

        contentPanel.add(innerContentPanel, BorderLayout.CENTER);
        backgroundPanel.add(contentPanel, BorderLayout.CENTER);

        return backgroundPanel;
    }

    /**
     * Returns 0 when the path is missing or is a regular file, and otherwise sums every file
     * beneath it.
     */
    private long calculateCacheSize() {
        File cacheDir = new File("blue_archives_structures");
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            return calculateFolderSize(cacheDir);
        }
        return 0;
    }

    // 递归计算文件夹大小
    private long calculateFolderSize(File folder) {
        long length = 0;
        // listFiles returns null when the path is not a directory or cannot be read; that case
        // counts as 0 rather than failing the whole sum.
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            // Anything that is not a regular file is treated as a folder and recursed into; a
            // non-directory there yields null from listFiles and adds 0.
            if (file.isFile()) {
                length += file.length();
            } else {
                length += calculateFolderSize(file);
            }
        }

        return length;
    }


    /**
     * Built the same way as page one, with its own background image, the same translucent rounded
     * panel and a button row at the bottom.
     */
    private JPanel createPage2() {
        // 创建带背景图片的面板
        JPanel backgroundPanel = new JPanel(new BorderLayout()) {
            private Image backgroundImage;

            {
                try {
                    backgroundImage = ImageIO.read(Objects.requireNonNull(getClass().getResource("/assets/blue_archivescraft/textures/background/background10.png")));
                } catch (IOException e) {
                    BlueArchivesLogger.getLogger().error("无法加载背景图片", e);
                }
            }

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (backgroundImage != null) {
                    g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
                }
            }
        };

        // 创建带圆角的内容面板
        JPanel contentPanel = new JPanel(new BorderLayout(10, 20)) {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setColor(new Color(255, 255, 255, 180));
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 30, 30);
                g2d.dispose();
            }
        };
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));

        // 添加标题
        JLabel titleLabel = new JLabel("模组说明", SwingConstants.CENTER);
        titleLabel.setFont(new Font("微软雅黑", Font.BOLD, 24));
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        // 创建说明文本区域
        JTextArea textArea = new JTextArea();
        textArea.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        // Word wrapping keeps long lines inside the scroll pane's width, so only vertical
        // scrolling is needed.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        textArea.setText("""
                蔚蓝档案模组  游玩提示：

                看不惯鼠标图标，可以在配置文件中将Replace Mouse改为false
                下次启动游戏就不会替换鼠标图标
                天空光环等也可在配置文件在关闭
                点击右Ctrl可配置一些配置文件(包括Cost条渲染位置)
                /blue_archivescraft +学生名字 可查询学生技能信息
                /blue_archivescraft_tools 或 /蔚蓝档案工具 指令可以设置学生的各种能力，和结构生成等，里面的指令都是中文的

                配置文件：
                位于config/BlueArchiveCraft-Functions.toml
                修改后重启游戏生效

                开启下次不再弹窗如果还想要看见此窗口：
                删除mods同级文件夹中的blue_next文件

                AI提示词：
                存储在 mods同级文件夹的blue_archive_craft/ai/ 目录下
                修改之后可使用/blue_archivescraft_tools 重新加载AI提示词 或 /蔚蓝档案工具 重新加载AI提示词 指令重新加载AI提示词
                想要恢复原本的提示词，删掉在blue_archive_craft/ai/目录下的对应学生名字然后输入重新加载AI提示词指令即可

                桃信和其他ai聊天如果遇到学生一直发送
                {"'error":{"message":""Insufficient Balance","type":""unknown_er
                ror","param":null,"code":""invalid_request_error"}}
                欠费了

                新增
                /tpentity 和 /tplayer指令 其中/tplayer不需要管理员权限

                删除blue_archive_craft/players/你的uuid/chat/学生名字.json 文件下次启动时即可重置聊天记录
                建议使用指令重置聊天记录/blue_archivescraft_tools
                """);
// 将滚动位置重置到顶部
        textArea.setCaretPosition(0);
        // Wrapping the text area lets the long note scroll inside the fixed 800x450 frame.
        JScrollPane scrollPane = new JScrollPane(textArea);
        contentPanel.add(scrollPane, BorderLayout.CENTER);

        // 底部按钮面板
        JButton closeButton = new JButton("保存");
        closeButton.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        // The opt-out file is written before any extraction starts, so it persists even if
        // extraction later fails. createNewFile returns false without error when the file already
        // exists.
        closeButton.addActionListener(e -> {
            if (dontShowAgainCheckBox.isSelected()) {
                try {
                    dontShowAgainFile.createNewFile();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(frame, "发生未知错误: " + ex.getMessage(), "错误", JOptionPane.ERROR_MESSAGE);
                }
            }
            // When storage is not chosen, the frame is disposed at once. Otherwise disposal waits
            // until all nine extractions finish.
            if (localStorageCheckBox.isSelected()) {
                // Create and display a progress dialog
                JDialog progressDialog = new JDialog(frame, "正在提取结构文件", true);
                // The dialog is modal to the frame, so while it shows the user cannot interact
                // with the pages underneath.
                progressDialog.setSize(400, 150);
                progressDialog.setLocationRelativeTo(frame);
                progressDialog.setLayout(new BorderLayout());

                // The range is 0 to 100 so that the values computed in extractWithProgress map
                // straight to percentages.
                JProgressBar progressBar = new JProgressBar(0, 100);
                progressBar.setStringPainted(true);
                progressBar.setValue(0);

                JLabel statusLabel = new JLabel("准备开始提取...", SwingConstants.CENTER);

                progressDialog.add(statusLabel, BorderLayout.NORTH);
                progressDialog.add(progressBar, BorderLayout.CENTER);

                // Run extraction in a separate thread
                new Thread(() -> {
                    try {
                        // This count must match the number of extractWithProgress calls below;
                        // each call increments completedDirs first, so the values passed run from
                        // 1 to 9.
                        int totalDirs = 9;
                        int completedDirs = 0;

                        // Shown through invokeLater because this code runs off the event thread. A
                        // modal setVisible keeps pumping events, so the later progress updates
                        // still run.
                        SwingUtilities.invokeLater(() -> progressDialog.setVisible(true));

                        // Extract each directory with progress updates
                        completedDirs++;
                        // The bar is set before this folder is copied. The first call shows
                        // 1/9*100 = 11 and the last shows 9/9*100 = 100 while the last folder is
                        // still being extracted.
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/abydos", "blue_archives_structures/abydos", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/baiguiyexing", "blue_archives_structures/baiguiyexing", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/city", "blue_archives_structures/city", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/fangzhou", "blue_archives_structures/fangzhou", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/ghn", "blue_archives_structures/ghn", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/shan_hai_jin", "blue_archives_structures/shan_hai_jin", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/millennium", "blue_archives_structures/millennium", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/casket", "blue_archives_structures/casket", completedDirs, totalDirs);

                        completedDirs++;
                        extractWithProgress(progressBar, statusLabel, "/data/blue_archivescraft/structures/mini_city", "blue_archives_structures/mini_city", completedDirs, totalDirs);

                        // Close progress dialog when done
                        SwingUtilities.invokeLater(() -> {
                            // Both the progress dialog and the main window are closed, but only
                            // after every folder has been extracted without an exception.
                            progressDialog.dispose();
                            frame.dispose();
                        });

                    } catch (Exception ex) {
                        // Any exception stops the remaining folders. Only the progress dialog is
                        // closed, so the main window stays open and the error message appears over
                        // it.
                        SwingUtilities.invokeLater(() -> {
                            progressDialog.dispose();
                            JOptionPane.showMessageDialog(frame, "提取过程中出错: " + ex.getMessage(), "错误", JOptionPane.ERROR_MESSAGE);
                        });
                    }
                }).start();
            } else {
                frame.dispose();
            }


        });


        // Paints the same white, alpha-180 rounded fill as the content panel, so the button row
        // has its own translucent backing.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)) {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setColor(new Color(255, 255, 255, 180));
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 30, 30);
                g2d.dispose();
            }
        };

        JButton prevButton = new JButton("上一页");
        prevButton.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        // Going back keeps any checkbox changes, since the card layout only hides page two.
        prevButton.addActionListener(e -> cardLayout.show(cardPanel, "page1"));

        buttonPanel.add(prevButton);
        buttonPanel.add(closeButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        backgroundPanel.add(contentPanel, BorderLayout.CENTER);

        return backgroundPanel;
    }

    /**
     * Runs on the extraction thread. The label and bar updates are posted to the event thread,
     * while the copy and the marker write run synchronously here, so each folder finishes before
     * the next call begins.
     */
    private void extractWithProgress(JProgressBar progressBar, JLabel statusLabel, String sourcePath, String destPath, int current, int total) {
        SwingUtilities.invokeLater(() -> {
            statusLabel.setText("正在提取: " + sourcePath);
            progressBar.setValue((int) ((double) current / total * 100));
        });

        // Call the actual extraction method
        JavaUtil.extractFolderFromJar(sourcePath, destPath, true);

        // Create marker file
        createStructureMarkerFile(destPath);
    }

    private void createStructureMarkerFile(String structurePath) {
        // The marker sits inside the destination folder and is named after that folder's last
        // segment, so "blue_archives_structures/abydos" gives
        // "blue_archives_structures/abydos/abydos.structure_marker".
        Path markerPath = Paths.get(structurePath, Paths.get(structurePath).getFileName().toString() + ".structure_marker");
        try {
            // Plain text lines giving the folder name, the local creation time, a fixed version
            // field and the source.
            String content = "结构名称: " + Paths.get(structurePath).getFileName() +
                    "\n创建时间: " + LocalDateTime.now() +
                    "\n版本: 1.2" +
                    "\n来源: 蔚蓝档案模组";
            // Files.writeString creates the file or truncates an existing one, so extracting again
            // replaces the old marker.
            Files.writeString(markerPath, content, StandardCharsets.UTF_8);
            BlueArchivesLogger.getLogger().info("已创建标志文件: {}", markerPath);
        } catch (IOException e) {
            // A failed write is only logged, so extraction of the remaining folders continues.
            BlueArchivesLogger.getLogger().error("创建标志文件失败", e);
        }
    }
}
