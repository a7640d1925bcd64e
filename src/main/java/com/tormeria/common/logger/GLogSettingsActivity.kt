/*
 * Builds one editable form per executor returned by GLog.getExcutors, filled from that executor's
 * GLogEntity. Pressing save writes every form's values back into its entity through the init
 * setters and closes the screen; the back button closes without saving. Changes live only in the
 * in-memory entities.
 */
package com.tormeria.common.logger

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.tormeria.common.databinding.ActivityGlogSettingsBinding
import com.tormeria.common.databinding.ItemGlogSettingSpinnerBinding
import com.tormeria.common.databinding.ItemGlogSettingSpinnerDropdownBinding
import com.tormeria.common.databinding.LayoutGlogSettingBinding
import com.tormeria.common.logger.core.GLogExcutor

/**
 * 日志模块配置界面：每个已登记的 GLogExcutor 一组配置项，保存后立即生效（不持久化）。
 */
class GLogSettingsActivity : AppCompatActivity() {

    /**
     * List positions double as level numbers, matching GLogExcutor's priority mapping: 0 VERBOSE
     * through 4 ERROR.
     */
    private val levels = listOf("VERBOSE", "DEBUG", "INFO", "WARN", "ERROR")
    /**
     * Keeps each executor paired with its form so save writes values back to the right entity.
     */
    private val items = ArrayList<Pair<GLogExcutor, LayoutGlogSettingBinding>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGlogSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        for (excutor in GLog.getExcutors()) {
            // attachToRoot true adds the form to the container directly.
            val item = LayoutGlogSettingBinding.inflate(layoutInflater, binding.layoutGlogSettings, true)
            val entity = excutor.entity
            item.tvGlogClassName.text = entity.className
            item.etGlogModuleName.setText(entity.moduleName)
            item.etGlogTypeName.setText(entity.typeName)
            item.spGlogDefaultLevel.adapter = LevelAdapter()
            // Clamps stored levels into the list, e.g. 7 selects ERROR and -1 selects VERBOSE.
            item.spGlogDefaultLevel.setSelection(entity.defaultLevel.coerceIn(0, levels.size - 1))
            item.spGlogJsonLevel.adapter = LevelAdapter()
            item.spGlogJsonLevel.setSelection(entity.jsonLevel.coerceIn(0, levels.size - 1))
            item.cbGlogFormatJson.isChecked = entity.isFormatJson
            item.etGlogTraceCount.setText(entity.traceCount.toString())
            item.cbGlogForceShow.isChecked = entity.isForceShow
            item.cbGlogShowDivide.isChecked = entity.isShowDivide
            item.cbGlogShowAll.isChecked = entity.isShowAll
            item.etGlogMaxLength.setText(entity.maxLengthCount.toString())
            // Forms are read only by the save button.
            items.add(excutor to item)
        }
        binding.ivGlogSettingsBack.setOnClickListener { finish() }
        // Every form is written back, changed or not.
        binding.btnGlogSettingsSave.setOnClickListener {
            for ((excutor, item) in items) {
                val entity = excutor.entity
                entity.initModuleName(item.etGlogModuleName.text.toString())
                entity.initTypeName(item.etGlogTypeName.text.toString())
                // The selected position is stored as the level number.
                entity.initDefaultLevel(item.spGlogDefaultLevel.selectedItemPosition)
                entity.initJsonLevel(item.spGlogJsonLevel.selectedItemPosition)
                entity.initFormatJson(item.cbGlogFormatJson.isChecked)
                // Text that does not parse as an integer, e.g. "abc" or empty, keeps the current
                // value.
                entity.initTraceCount(item.etGlogTraceCount.text.toString().toIntOrNull() ?: entity.traceCount)
                entity.initForceShow(item.cbGlogForceShow.isChecked)
                entity.initShowDivide(item.cbGlogShowDivide.isChecked)
                entity.initShowAll(item.cbGlogShowAll.isChecked)
                // Same fallback as the trace count.
                entity.initMaxLengthCount(item.etGlogMaxLength.text.toString().toIntOrNull() ?: entity.maxLengthCount)
            }
            // Closes only after all entities are updated.
            finish()
        }
    }

    /**
     * Resource id 0 is unused because both view methods are overridden; a new view is inflated
     * each call and convertView is ignored.
     */
    private inner class LevelAdapter : ArrayAdapter<String>(this, 0, levels) {
        /**
         * Collapsed spinner row for the selected level.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val b = ItemGlogSettingSpinnerBinding.inflate(layoutInflater, parent, false)
            b.root.text = levels[position]
            return b.root
        }

        /**
         * Row shown in the open dropdown.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val b = ItemGlogSettingSpinnerDropdownBinding.inflate(layoutInflater, parent, false)
            b.root.text = levels[position]
            return b.root
        }
    }
}
