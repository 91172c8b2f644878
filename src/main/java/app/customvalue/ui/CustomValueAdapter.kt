/*
 * Renders a list of attribute entries as an editable form, picking one of seven row layouts for
 * each entry from its type text and whether it has choices. getItemViewType turns an attribute
 * into a ValueType ordinal, onCreateViewHolder inflates the layout and holder for that ordinal,
 * and onBindViewHolder hands the item, the activity and the click listener to the holder's bind.
 * Each bind first copies any default value into the item's UI fields, then gives the item to its
 * data binding, then sets the required marker and error text on the input layout. Date and time
 * rows put picker results into the field text, and list rows hand taps to the ValueClickListener.
 */
package app.customvalue.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.network.resource.hideErrorMessage
import app.network.resource.showErrorMessage
import app.network.resource.showRequired
import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.binding.CheckItemBinding
import com.garrinix.spc.binding.TextInputBinding
import com.garrinix.spc.binding.ItemCustomValRealBinding
import com.garrinix.spc.binding.ItemCustomValStringBinding
import com.garrinix.spc.binding.ItemCustomValStringListBinding
import com.garrinix.spc.binding.TextInputFieldBinding
import com.garrinix.spc.binding.TextInputFormBinding
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import com.garrinix.util.showDialog

/**
 * The activity is used only by the date and time holders, which need its supportFragmentManager to
 * show picker dialogs. The clickHandler is passed to every holder's bind, but only the string list
 * holder calls it.
 */
class CustomValueAdapter(private val activity: BaseActivity, private val clickHandler: ValueClickListener) : ListAdapter<CustomValueModel.Attribute, CustomValueAdapter.BaseValueViewHolder>(ValueItemDiffCallback()) {

    /**
     * The ordinals of these constants are the view type ints. getItemViewType produces them and
     * onCreateViewHolder reads them back, so a new constant needs a branch in both methods, or it
     * falls through to the plain string layout.
     */
    enum class ValueType {
        BOOLEAN,
        INTEGER,
        REAL,
        STRING,
        STRING_LIST,
        DATE,
        TIME
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseValueViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Ordinals follow declaration order: BOOLEAN 0, INTEGER 1, REAL 2, STRING 3, STRING_LIST
        // 4, DATE 5, TIME 6. For example, an attribute typed "string" that has choices gets view
        // type 4 and is inflated from item_custom_val_string_list. An unknown int gets the plain
        // string row, the same as the STRING branch.
        val viewHolder: BaseValueViewHolder = when (viewType) {
            ValueType.BOOLEAN.ordinal -> {
                val binding = DataBindingUtil.inflate<CheckItemBinding>(layoutInflater, R.layout.item_custom_val_boolean, parent, false)
                BooleanValueViewHolder(binding)
            }
            ValueType.INTEGER.ordinal -> {
                val binding = DataBindingUtil.inflate<TextInputBinding>(layoutInflater, R.layout.item_custom_val_integer, parent, false)
                IntegerValueViewHolder(binding)
            }
            ValueType.REAL.ordinal -> {
                val binding = DataBindingUtil.inflate<ItemCustomValRealBinding>(layoutInflater, R.layout.item_custom_val_real, parent, false)
                RealValueViewHolder(binding)
            }
            ValueType.STRING.ordinal -> {
                val binding = DataBindingUtil.inflate<ItemCustomValStringBinding>(layoutInflater, R.layout.item_custom_val_string, parent, false)
                StringValueViewHolder(binding)
            }
            ValueType.STRING_LIST.ordinal -> {
                val binding = DataBindingUtil.inflate<ItemCustomValStringListBinding>(layoutInflater, R.layout.item_custom_val_string_list, parent, false)
                StringListValueViewHolder(binding)
            }
            ValueType.DATE.ordinal -> {
                val binding = DataBindingUtil.inflate<TextInputFormBinding>(layoutInflater, R.layout.item_custom_val_date, parent, false)
                DateValueViewHolder(binding)
            }
            ValueType.TIME.ordinal -> {
                val binding = DataBindingUtil.inflate<TextInputFieldBinding>(layoutInflater, R.layout.item_custom_val_time, parent, false)
                TimeValueViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemCustomValStringBinding>(layoutInflater, R.layout.item_custom_val_string, parent, false)
                StringValueViewHolder(binding)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseValueViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        val item = getItem(position)
        // The holder receives the live item from the current list, so values it writes, such as
        // applied defaults, stay on that item object across later binds.
        holder.bind(item, activity, clickHandler)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // A null type is matched as the empty string and so ends in the else branch as STRING.
        // Matching is exact and case sensitive, so "Boolean" or "REAL" also become plain string
        // rows.
        return when (item.type ?: "") {
            "boolean" -> {
                ValueType.BOOLEAN.ordinal
            }
            "integer" -> {
                ValueType.INTEGER.ordinal
            }
            "real" -> {
                ValueType.REAL.ordinal
            }
            "string" -> {
                // Only a null choices value selects the free text row. A non-null choices value,
                // even an empty list, selects the list row.
                if (item.choices == null) {
                    ValueType.STRING.ordinal
                } else {
                    ValueType.STRING_LIST.ordinal
                }
            }
            "date" -> {
                ValueType.DATE.ordinal
            }
            "time" -> {
                ValueType.TIME.ordinal
            }
            else -> {
                ValueType.STRING.ordinal
            }
        }
    }

    /**
     * Each concrete holder keeps its own typed binding and supplies bind. The adapter calls bind
     * only through this base type.
     */
    abstract class BaseValueViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener)
    }

    inner class BooleanValueViewHolder(private val binding: CheckItemBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            // Only a Boolean default is applied. Any other default type leaves uiBooleanValue as
            // it was. The default is applied once, so a later bind keeps the box as the user set it.
            if (item.defaultApiValue != null) {
                if (item.defaultApiValue is Boolean) {
                    item.uiBooleanValue = item.defaultApiValue as Boolean
                    item.defaultApiValue = null
                }
            }

            // The item is bound after the default has been copied, so the layout shows the default
            // on the first bind.
            binding.setItem(item)
        }
    }

    inner class IntegerValueViewHolder(private val binding: TextInputBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            // A non-null default is written into uiStringValue only while the field holds no
            // value, so text already entered is kept.
            if (item.defaultApiValue != null && item.uiStringValue.isNullOrEmpty()) {
                // A Double default is cut toward zero by toInt, so 3.9 becomes "3" and -2.7
                // becomes "-2". A default of any other type leaves the field empty.
                if (item.defaultApiValue is Double) {
                    item.uiStringValue = (item.defaultApiValue as Double).toInt().toString()
                } else if (item.defaultApiValue is Int) {
                    item.uiStringValue = (item.defaultApiValue as Int).toString()
                }
            }

            // The model is set after the default has been copied into uiStringValue, so the field
            // shows it from the start.
            binding.setModel(item)

            bindInputLayout(item)
        }

        /**
         * The required marker is shown first and then any non-blank errorString, so a row can show
         * both. A null or blank errorString leaves the layout as it is.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            // If the layout has no editText, no watcher is added and an error shown here stays
            // until the next bind. On any text change the error is hidden, and the required marker
            // is shown again for required items.
            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    inner class RealValueViewHolder(private val binding: ItemCustomValRealBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            if (item.defaultApiValue != null && item.uiStringValue.isNullOrEmpty()) {
                if (item.defaultApiValue is Double) {
                    // Double.toString keeps the fraction and switches to exponent form for large
                    // values: 2.0 becomes "2.0" and 15000000.0 becomes "1.5E7". An Int default of
                    // 5 becomes "5".
                    item.uiStringValue = (item.defaultApiValue as Double).toString()
                } else if (item.defaultApiValue is Int) {
                    item.uiStringValue = (item.defaultApiValue as Int).toString()
                }
            }

            // Binding happens after the default step, as in the other holders, so the layout reads
            // the filled uiStringValue.
            binding.setViewModel(item)

            bindInputLayout(item)
        }

        /**
         * Same required and error handling as the integer row, applied to this layout's
         * textInputLayout.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    inner class StringValueViewHolder(private val binding: ItemCustomValStringBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            if (item.defaultApiValue != null && item.uiStringValue.isNullOrEmpty()) {
                // Any default type is turned into text with toString. For example an Int 7 becomes
                // "7", and a Boolean true becomes "true".
                item.uiStringValue = item.defaultApiValue.toString()
            }

            binding.setViewModel(item)

            bindInputLayout(item)
        }

        /**
         * Shows the required marker and any non-blank error, and clears the error once the user
         * edits the text.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    inner class StringListValueViewHolder(private val binding: ItemCustomValStringListBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            // Unlike the other text rows, this does not check uiStringValue first and does not
            // clear defaultApiValue. So whenever defaultApiValue is non-null, each bind writes it
            // over uiStringValue.
            if (item.defaultApiValue != null) {
                item.uiStringValue = item.defaultApiValue.toString()
            }

            binding.setValidator(item)

            // The choice itself is not made here. The tap passes the item and the holder's
            // adapterPosition to the listener, which handles picking from the choices.
            binding.inputEdit.setOnClickListener {
                clickHandler.onValueClick(item, adapterPosition)
            }

            bindInputLayout(item)
        }

        /**
         * Same marker and error handling as the free text rows. Here the text changes from
         * outside, after a choice is applied, not from typing.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    inner class DateValueViewHolder(private val binding: TextInputFormBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            if (item.defaultApiValue != null && item.uiStringValue.isNullOrEmpty()) {
                // The default is cast to String and passed through convertFromIsoDate. The result
                // is stored only while the field is empty.
                item.uiStringValue = DateFormatter.instance.convertFromIsoDate(item.defaultApiValue as String)
            }

            binding.setFormViewModel(item)

            // Each tap opens a new date picker under the fragment tag "dialogDate", shown with the
            // activity's fragment manager.
            binding.inputField.setOnClickListener {
                showDialog(activity.supportFragmentManager,
                    DatePickerFragment.newInstance(
                        object : DatePickerFragment.OnDateSetListener {
                            override fun onDateSet(year: Int, month: Int, day: Int) {
                                // The picked parts are formatted with the R.string.date pattern,
                                // adding one to month so a picker month of 0 is written as 1. The
                                // text is then read by convertDate with "yyyy-MM-dd" and passed
                                // through convertFromIsoDate before it becomes the field text.
                                binding.inputField.setText(
                                    DateFormatter.instance.convertFromIsoDate(
                                        DateFormatter.instance.convertDate(
                                            String.format(
                                                ResourceUtil.getResources().getString(R.string.date),
                                                year, month + 1, day
                                            ), "yyyy-MM-dd"
                                        )
                                    )
                                )
                            }
                        }),
                    "dialogDate"
                )
            }

            bindInputLayout(item)
        }

        /**
         * Because the field text changes when a date is picked, the watcher added here clears any
         * error shown for this row right after a pick.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    inner class TimeValueViewHolder(private val binding: TextInputFieldBinding) : BaseValueViewHolder(binding) {
        override fun bind(item: CustomValueModel.Attribute, activity: BaseActivity, clickHandler: ValueClickListener) {
            if (item.defaultApiValue != null && item.uiStringValue.isNullOrEmpty()) {
                // The time default is copied with toString, with no reformatting, and only while
                // the field is empty.
                item.uiStringValue = item.defaultApiValue.toString()
            }

            binding.setPresenter(item)

            // Each tap opens a time picker under the fragment tag "dialogTime", shown with the
            // activity's fragment manager.
            binding.inputEditText.setOnClickListener {
                showDialog(activity.supportFragmentManager,
                    TimePickerFragment.newInstance(
                        object : TimePickerFragment.OnTimeSetListener {
                            override fun onTimeSet(hour: Int, minute: Int) {
                                // Hour and minute are formatted with the R.string.time pattern and
                                // written straight into the field text. No other conversion is
                                // done here.
                                val time = String.format(ResourceUtil.getResources().getString(R.string.time), hour, minute)
                                binding.inputEditText.setText(time)
                            }
                        }),
                    "dialogTime"
                )
            }

            bindInputLayout(item)
        }

        /**
         * Setting the picked time fires the watcher added here, which hides any error and restores
         * the required marker.
         */
        private fun bindInputLayout(item: CustomValueModel.Attribute) {
            if (item.isRequired == true) {
                binding.textInputLayout.showRequired()
            }

            val errorString = item.errorString
            errorString?.let {
                if (it.isNotBlank()) {
                    binding.textInputLayout.showErrorMessage(it)
                }
            }

            binding.textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayout.hideErrorMessage()
                    if (item.isRequired == true) {
                        binding.textInputLayout.showRequired()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    /**
     * Implemented by the adapter's owner. Only StringListValueViewHolder calls it, passing the
     * tapped item and its adapter position.
     */
    interface ValueClickListener {
        fun onValueClick(item: CustomValueModel.Attribute, position: Int)
    }

    /**
     * Given to the ListAdapter constructor, which uses it to compare the old and new list when a
     * new list is submitted.
     */
    private class ValueItemDiffCallback : DiffUtil.ItemCallback<CustomValueModel.Attribute>() {
        override fun areItemsTheSame(oldItem: CustomValueModel.Attribute, newItem: CustomValueModel.Attribute): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CustomValueModel.Attribute, newItem: CustomValueModel.Attribute): Boolean {
            return oldItem.name == newItem.name
        }
    }
}
