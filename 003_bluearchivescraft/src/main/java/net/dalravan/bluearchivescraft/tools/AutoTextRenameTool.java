/*
 * A standalone Swing window that stamps a text template once per number. The user types a template
 * containing %s markers, a prefix, a start number and a count, and the generate button writes the
 * filled copies into a read-only result area. The constructor builds the frame and initComponents
 * creates and wires the fields and the button. onGenerate is the only handler and reads every
 * field fresh on each click, so nothing carries over between runs. main opens the window on the
 * Swing event thread.
 */
package net.dalravan.bluearchivescraft.tools;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class AutoTextRenameTool extends JFrame {

    private JTextArea templateArea;
    private JTextField prefixField;
    private JTextField startField;
    private JTextField countField;
    private JTextArea resultArea;
    private JButton generateButton;

    public AutoTextRenameTool() {
        setTitle("批量文本重命名工具");
        setSize(600, 600);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLocationRelativeTo(null);
        initComponents();
    }

    private void initComponents() {
        // 模板输入区
        templateArea = new JTextArea(8, 50);
        // The default template has two %s markers, and both receive the same value, so the outer
        // JSON key and the inner "name" always match.
        templateArea.setText("\"%s\": {\n" +
                "  \"sounds\": [\n" +
                "    {\n" +
                "      \"name\": \"%s\",\n" +
                "      \"stream\": false\n" +
                "    }\n" +
                "  ]\n" +
                "}");

        // 前缀、起始编号、数量输入
        prefixField = new JTextField("a");
        startField = new JTextField("1");
        countField = new JTextField("5");

        // 结果展示区
        resultArea = new JTextArea();
        resultArea.setEditable(false);

        // 生成按钮
        generateButton = new JButton("开始生成");
        generateButton.addActionListener(this::onGenerate);

        // 布局
        JPanel settingsPanel = new JPanel(new GridLayout(3, 2, 5, 5));
        settingsPanel.setBorder(BorderFactory.createTitledBorder("设置"));
        settingsPanel.add(new JLabel("前缀："));
        settingsPanel.add(prefixField);
        settingsPanel.add(new JLabel("起始编号："));
        settingsPanel.add(startField);
        settingsPanel.add(new JLabel("生成数量："));
        settingsPanel.add(countField);

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(BorderFactory.createTitledBorder("模板（使用 %s 占位）"));
        topPanel.add(new JScrollPane(templateArea), BorderLayout.CENTER);

        JPanel outputPanel = new JPanel(new BorderLayout());
        outputPanel.setBorder(BorderFactory.createTitledBorder("生成结果"));
        outputPanel.add(new JScrollPane(resultArea), BorderLayout.CENTER);

        getContentPane().add(topPanel, BorderLayout.NORTH);
        getContentPane().add(settingsPanel, BorderLayout.CENTER);
        getContentPane().add(generateButton, BorderLayout.SOUTH);
        getContentPane().add(outputPanel, BorderLayout.SOUTH);

        // Adding the four parts here moves each one out of the content pane, because a Swing
        // component has only one parent. The content pane then holds mainPanel alone, in its
        // default CENTER slot, with the parts stacked top to bottom in the order they are added.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(topPanel);
        mainPanel.add(settingsPanel);
        mainPanel.add(generateButton);
        mainPanel.add(outputPanel);

        getContentPane().add(mainPanel);
    }

    private void onGenerate(ActionEvent e) {
        String template = templateArea.getText();
        String prefix = prefixField.getText().trim();
        int start, count;
        try {
            // Blank text, non-digit text or a number outside the int range throws here; the dialog
            // is shown and the result area keeps its old text.
            start = Integer.parseInt(startField.getText().trim());
            count = Integer.parseInt(countField.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "起始编号和数量必须是数字！");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Runs count times from start. A count of 0 or less gives an empty string, which clears
        // the result area.
        for (int i = start; i < start + count; i++) {
            String value = prefix + i;
            // Every %s becomes the same value. With prefix "a", start 1 and count 5, the values
            // are a1 through a5.
            String replaced = template.replaceAll("%s", value);
            // Each block is followed by ",\n", including the last one.
            sb.append(replaced).append(",\n");
        }
        resultArea.setText(sb.toString());
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the event dispatch thread rather than on the main thread.
        SwingUtilities.invokeLater(() -> new AutoTextRenameTool().setVisible(true));
    }
}
