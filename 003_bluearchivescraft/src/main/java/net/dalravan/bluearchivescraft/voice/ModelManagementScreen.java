/*
 * Shows the voice models held by VoiceModelManager as a clickable list on the left and a form on
 * the right for adding, editing or deleting them. modelList is a local list filled from the
 * manager's getAllModels and refilled after each add, update or delete. selectedIndex picks a row,
 * and isEditing with editingModel marks an open edit. Button callbacks change that state and then
 * call updateEditState, which sets the form controls from it. The draw method reads the same state
 * each frame, and the click handler maps a pointer position onto a list row.
 */
package net.dalravan.bluearchivescraft.voice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

//模型管理界面
// 允许用户添加、编辑、删除语音模型
public class ModelManagementScreen extends Screen {

    private final Screen parentScreen;
    private VoiceModelManager modelManager;
    private List<VoiceModelManager.VoiceModel> modelList;
    /**
     * -1 means no row is chosen. Every use checks it against modelList's bounds first, since the
     * list can shrink after a refresh.
     */
    private int selectedIndex = -1;
    /**
     * Added to the pointer offset when a click is hit-tested and subtracted from row positions
     * when drawing, so both map a row to the same place. It starts at 0.
     */
    private int scrollOffset = 0;

    // UI控件
    private EditBox nameField;
    private EditBox apiUrlField;
    private EditBox modelIdField;
    private EditBox voicesField;
    private EditBox descriptionField;
    private Button enabledButton;
    private Button defaultButton;
    private Button addButton;
    private Button editButton;
    private Button deleteButton;
    private Button saveButton;
    private Button cancelButton;
    private Button backButton;

    private static final int LIST_WIDTH = 250;
    private static final int LIST_HEIGHT = 300;
    /**
     * A 300-pixel list with 25-pixel rows fits 12 rows; rows past that are not drawn.
     */
    private static final int ITEM_HEIGHT = 25;

    // 编辑状态
    private boolean isEditing = false;
    /**
     * Null unless an edit is open. For an existing model it is the same object stored in
     * modelList, so the toggles and save change that object in place.
     */
    private VoiceModelManager.VoiceModel editingModel = null;

    public ModelManagementScreen(Screen parentScreen) {
        super(Component.m_237113_("模型管理"));
        this.parentScreen = parentScreen;
        this.modelManager = VoiceModelManager.getInstance();
        this.modelList = new ArrayList<>();
        // The list is filled here, before any widget exists, so it is ready when the controls'
        // state is first computed.
        refreshModelList();
    }

    @Override
    public void m_7856_() {
        // The form column starts at rightX = 20 + 250 + 20 = 290, to the right of the list. The
        // action buttons sit at y = 40 + 20 + 300 + 10 = 370, just under the list, whose drawn
        // area ends at 360.
        int leftX = 20;
        int rightX = leftX + LIST_WIDTH + 20;
        int topY = 40;

        // 操作按钮
        addButton = Button.m_253074_(Component.m_237113_("添加"), button -> startAddModel())
                .m_252987_(leftX, topY + 20 + LIST_HEIGHT + 10, 60, 20)
                .m_253136_();
        this.m_142416_(addButton);

        editButton = Button.m_253074_(Component.m_237113_("编辑"), button -> startEditModel())
                .m_252987_(leftX + 70, topY + 20 + LIST_HEIGHT + 10, 60, 20)
                .m_253136_();
        this.m_142416_(editButton);

        deleteButton = Button.m_253074_(Component.m_237113_("删除"), button -> deleteSelectedModel())
                .m_252987_(leftX + 140, topY + 20 + LIST_HEIGHT + 10, 60, 20)
                .m_253136_();
        this.m_142416_(deleteButton);

        // 编辑表单字段
        int fieldWidth = 300;
        // Fields step down 30 pixels from y 40 (40, 70, 100, 130, 160). The labels drawn each
        // frame sit 10 pixels above each one, at 30, 60, 90, 120 and 150.
        int currentY = topY;

        nameField = new EditBox(this.f_96547_, rightX, currentY, fieldWidth, 20, Component.m_237113_("模型名称"));
        nameField.m_94199_(50);
        this.m_142416_(nameField);
        currentY += 30;

        apiUrlField = new EditBox(this.f_96547_, rightX, currentY, fieldWidth, 20, Component.m_237113_("API地址"));
        apiUrlField.m_94199_(200);
        this.m_142416_(apiUrlField);
        currentY += 30;

        modelIdField = new EditBox(this.f_96547_, rightX, currentY, fieldWidth, 20, Component.m_237113_("模型ID"));
        modelIdField.m_94199_(100);
        this.m_142416_(modelIdField);
        currentY += 30;

        voicesField = new EditBox(this.f_96547_, rightX, currentY, fieldWidth, 20, Component.m_237113_("音色列表(逗号分隔)"));
        voicesField.m_94199_(500);
        this.m_142416_(voicesField);
        currentY += 30;

        descriptionField = new EditBox(this.f_96547_, rightX, currentY, fieldWidth, 20, Component.m_237113_("描述"));
        descriptionField.m_94199_(200);
        this.m_142416_(descriptionField);
        // A 40-pixel step leaves a gap before the toggle row at y 200; the save row then lands at
        // 240.
        currentY += 40;

        // 开关按钮
        enabledButton = Button.m_253074_(Component.m_237113_("启用: 是"), button -> toggleEnabled())
                .m_252987_(rightX, currentY, 100, 20)
                .m_253136_();
        this.m_142416_(enabledButton);

        defaultButton = Button.m_253074_(Component.m_237113_("默认: 否"), button -> toggleDefault())
                .m_252987_(rightX + 110, currentY, 100, 20)
                .m_253136_();
        this.m_142416_(defaultButton);
        currentY += 40;

        // 表单按钮
        saveButton = Button.m_253074_(Component.m_237113_("保存"), button -> saveCurrentModel())
                .m_252987_(rightX, currentY, 70, 20)
                .m_253136_();
        this.m_142416_(saveButton);

        cancelButton = Button.m_253074_(Component.m_237113_("取消"), button -> cancelEdit())
                .m_252987_(rightX + 80, currentY, 70, 20)
                .m_253136_();
        this.m_142416_(cancelButton);

        // 返回按钮
        backButton = Button.m_253074_(Component.m_237113_("返回"), button ->
                f_96541_.m_91152_(parentScreen))
                .m_252987_(this.f_96543_ - 80, this.f_96544_ - 30, 70, 20)
                .m_253136_();
        this.m_142416_(backButton);

        // Runs only after every control is created, because it sets all of them from the current
        // selection and edit state.
        updateEditState();
    }

    //刷新模型列表
    private void refreshModelList() {
        modelList.clear();
        modelList.addAll(modelManager.getAllModels());
    }

    //开始添加模型
    private void startAddModel() {
        isEditing = true;
        // selectedIndex is reset below so that saving takes the addModel branch rather than
        // updating a selected row.
        editingModel = new VoiceModelManager.VoiceModel("", "", "", new ArrayList<>(), false, "", true);
        selectedIndex = -1;
        clearFields();
        updateEditState();
    }

    //开始编辑模型
    private void startEditModel() {
        if (selectedIndex >= 0 && selectedIndex < modelList.size()) {
            isEditing = true;
            // The form is then filled from this model so the edit starts from its stored values.
            editingModel = modelList.get(selectedIndex);
            loadModelToFields(editingModel);
            updateEditState();
        }
    }

    //删除选中的模型
    private void deleteSelectedModel() {
        if (selectedIndex >= 0 && selectedIndex < modelList.size()) {
            VoiceModelManager.VoiceModel model = modelList.get(selectedIndex);
            if (!model.isDefault()) { // 不允许删除默认模型
                // The model is removed by name, then the list is reloaded and the selection
                // cleared, because the old index may now point at a different model or past the
                // end.
                modelManager.removeModel(model.getName());
                refreshModelList();
                selectedIndex = -1;
                clearFields();
                updateEditState();
            }
        }
    }

    //保存当前编辑的模型
    private void saveCurrentModel() {
        if (!isEditing) return;

        String name = nameField.m_94155_().trim();
        // An empty or all-space name returns here without leaving edit mode, so the user can
        // correct it and press save again.
        if (name.isEmpty()) {
            return; // 名称不能为空
        }

        // The old name is captured before setName so that updateModel can still find the stored
        // entry when the name was changed.
        String oldName = editingModel.getName();
        editingModel.setName(name);
        editingModel.setApiUrl(apiUrlField.m_94155_().trim());
        editingModel.setModelId(modelIdField.m_94155_().trim());
        editingModel.setDescription(descriptionField.m_94155_().trim());

        // 解析音色列表
        String voicesText = voicesField.m_94155_().trim();
        // Empty text keeps the voices the model already had. Otherwise "a, b ,c" splits into three
        // entries, trimmed to a, b and c. Arrays.asList gives a fixed-size list, which still
        // allows the set calls below.
        if (!voicesText.isEmpty()) {
            List<String> voices = Arrays.asList(voicesText.split(","));
            // 清理空格
            for (int i = 0; i < voices.size(); i++) {
                voices.set(i, voices.get(i).trim());
            }
            editingModel.setVoices(voices);
        }

        // A valid selection means an existing model was opened for editing. startAddModel clears
        // the selection, so a new model goes to addModel.
        if (selectedIndex >= 0 && selectedIndex < modelList.size()) {
            // 更新现有模型
            modelManager.updateModel(oldName, editingModel);
        } else {
            // 添加新模型
            modelManager.addModel(editingModel);
        }

        // The list is reloaded so added or renamed entries appear, and with the edit closed,
        // updateEditState turns the form back to its view-only state.
        refreshModelList();
        isEditing = false;
        editingModel = null;
        updateEditState();
    }

    //取消编辑
    private void cancelEdit() {
        isEditing = false;
        editingModel = null;
        // The form is refilled from the selected row's model, or blanked when there is no valid
        // selection.
        if (selectedIndex >= 0 && selectedIndex < modelList.size()) {
            loadModelToFields(modelList.get(selectedIndex));
        } else {
            clearFields();
        }
        updateEditState();
    }

    //切换启用状态
    private void toggleEnabled() {
        // Does nothing outside an edit. The label is rebuilt from the model's new value, so it
        // matches what the model now holds.
        if (editingModel != null) {
            editingModel.setEnabled(!editingModel.isEnabled());
            enabledButton.m_93666_(Component.m_237113_("启用: " + (editingModel.isEnabled() ? "是" : "否")));
        }
    }

    //切换默认状态
    private void toggleDefault() {
        if (editingModel != null) {
            editingModel.setDefault(!editingModel.isDefault());
            defaultButton.m_93666_(Component.m_237113_("默认: " + (editingModel.isDefault() ? "是" : "否")));
        }
    }

    //加载模型数据到表单
    private void loadModelToFields(VoiceModelManager.VoiceModel model) {
        nameField.m_94144_(model.getName());
        apiUrlField.m_94144_(model.getApiUrl());
        modelIdField.m_94144_(model.getModelId());
        // Voices are joined with ", ". If no name contains a comma, saving the text as shown
        // splits and trims it back to the same names.
        voicesField.m_94144_(String.join(", ", model.getVoices()));
        descriptionField.m_94144_(model.getDescription());
        
        enabledButton.m_93666_(Component.m_237113_("启用: " + (model.isEnabled() ? "是" : "否")));
        defaultButton.m_93666_(Component.m_237113_("默认: " + (model.isDefault() ? "是" : "否")));
    }

    //清空表单
    private void clearFields() {
        nameField.m_94144_("");
        apiUrlField.m_94144_("");
        modelIdField.m_94144_("");
        voicesField.m_94144_("");
        descriptionField.m_94144_("");
        enabledButton.m_93666_(Component.m_237113_("启用: 是"));
        defaultButton.m_93666_(Component.m_237113_("默认: 否"));
    }

    //更新编辑状态
    private void updateEditState() {
        // hasSelection is checked first, and the two later expressions index modelList only when
        // it is true, because && short-circuits.
        boolean hasSelection = selectedIndex >= 0 && selectedIndex < modelList.size();
        boolean canEdit = hasSelection && (modelList.isEmpty() || !modelList.get(selectedIndex).isDefault() || isEditing);
        // A default model cannot be deleted, matching the check in deleteSelectedModel.
        boolean canDelete = hasSelection && !modelList.get(selectedIndex).isDefault();

        editButton.f_93623_ = hasSelection;
        deleteButton.f_93623_ = canDelete;
        
        boolean fieldsEditable = isEditing;
        // The name field and the default toggle also get false while the open model is a default
        // one, so those two stay fixed for it. editingModel == null covers the case where no edit
        // is open.
        nameField.m_94186_(fieldsEditable && (editingModel == null || !editingModel.isDefault()));
        apiUrlField.m_94186_(fieldsEditable);
        modelIdField.m_94186_(fieldsEditable);
        voicesField.m_94186_(fieldsEditable);
        descriptionField.m_94186_(fieldsEditable);
        enabledButton.f_93623_ = fieldsEditable;
        defaultButton.f_93623_ = fieldsEditable && (editingModel == null || !editingModel.isDefault());
        
        saveButton.f_93623_ = isEditing;
        cancelButton.f_93623_ = isEditing;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 检查点击是否在列表区域
        int listX = 20;
        int listY = 60;
        
        if (mouseX >= listX && mouseX <= listX + LIST_WIDTH &&
            mouseY >= listY && mouseY <= listY + LIST_HEIGHT) {
            
            // Converts the pointer's height into a row: mouseY 112 gives (112 - 60 + 0) / 25 = 2,
            // the third row. Clicks below the last row fall outside modelList and change nothing.
            int clickedIndex = (int) ((mouseY - listY + scrollOffset) / ITEM_HEIGHT);
            if (clickedIndex >= 0 && clickedIndex < modelList.size()) {
                selectedIndex = clickedIndex;
                // During an edit the selection moves, but the form keeps the values being typed.
                if (!isEditing) {
                    loadModelToFields(modelList.get(selectedIndex));
                }
                updateEditState();
            }
            // Any click inside the list rectangle is consumed here, even on an empty area, and is
            // not passed on to super.
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics); // 渲染背景
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // 模型列表
        int listX = 20;
        // The list is drawn at the same origin (20, 60) that the click handler tests, on a
        // translucent background laid over what super drew.
        int listY = 60;
        
        // 绘制列表背景
        guiGraphics.m_280509_(listX, listY, listX + LIST_WIDTH, listY + LIST_HEIGHT, 0x80000000);

        // 绘制模型列表项
        for (int i = 0; i < modelList.size(); i++) {
            int itemY = listY + (i * ITEM_HEIGHT) - scrollOffset;
            // Rows whose top falls outside 60 to 359 are skipped; with scrollOffset at 0, that
            // leaves rows 0 to 11.
            if (itemY < listY || itemY >= listY + LIST_HEIGHT) continue;

            VoiceModelManager.VoiceModel model = modelList.get(i);
            
            // 高亮选中的项
            if (i == selectedIndex) {
                guiGraphics.m_280509_(listX + 1, itemY, listX + LIST_WIDTH - 1, itemY + ITEM_HEIGHT, 0x80FFFFFF);
            }

            // 绘制模型信息
            int textColor = model.isEnabled() ? 0xFFFFFF : 0x808080;
            // A default model is drawn yellow whether or not it is enabled; other rows are white
            // when enabled and gray when not.
            if (model.isDefault()) {
                textColor = 0xFFFF55; // 默认模型用黄色显示
            }
            
            guiGraphics.m_280488_(this.f_96547_, model.toString(), listX + 5, itemY + 5, textColor);
            
            // 绘制状态标记（当前选中 / 已禁用）
            String status = "";
            // ★ marks the model the manager reports as selected and ✕ a disabled one. Both can
            // appear together, drawn 30 pixels in from the list's right edge.
            if (model.getName().equals(modelManager.getSelectedModelName())) {
                status += "★ ";
            }
            if (!model.isEnabled()) {
                status += "✕";
            }
            if (!status.isEmpty()) {
                guiGraphics.m_280488_(this.f_96547_, status, listX + LIST_WIDTH - 30, itemY + 5, 0xFFAA00);
            }
        }

        // 绘制编辑表单标签
        int rightX = 290;
        int labelY = 30;
        guiGraphics.m_280488_(this.f_96547_, "模型名称:", rightX, labelY, 0xFFFFFF);
        labelY += 30;
        guiGraphics.m_280488_(this.f_96547_, "API地址:", rightX, labelY, 0xFFFFFF);
        labelY += 30;
        guiGraphics.m_280488_(this.f_96547_, "模型ID:", rightX, labelY, 0xFFFFFF);
        labelY += 30;
        guiGraphics.m_280488_(this.f_96547_, "音色列表:", rightX, labelY, 0xFFFFFF);
        labelY += 30;
        guiGraphics.m_280488_(this.f_96547_, "描述:", rightX, labelY, 0xFFFFFF);

        // 绘制统计信息
        guiGraphics.m_280488_(this.f_96547_, "模型总数: " + modelManager.getModelCount(), 
                           20, this.f_96544_ - 60, 0xCCCCCC);
        // Both counts here come from the manager itself, not from modelList.
        guiGraphics.m_280488_(this.f_96547_, "已启用: " + modelManager.getEnabledModelCount(), 
                           20, this.f_96544_ - 45, 0xCCCCCC);

        // 编辑状态提示
        if (isEditing) {
            guiGraphics.m_280488_(this.f_96547_, "编辑模式", rightX, this.f_96544_ - 60, 0xFFAA00);
        }
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }
}
