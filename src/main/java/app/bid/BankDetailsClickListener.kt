/*
 * Opens a dialog that shows the bank account holder name, account number and IFSC code from the
 * AddFunds screen. Above them it shows a deposit instruction with one sentence in bold. The values
 * are read from AddFunds at each click, so every opening shows the current fields.
 */
package app.bid

import android.app.Dialog
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talvafen.BajrangStarLine.AddFunds
import com.talvafen.BajrangStarLine.R

class BankDetailsClickListener(private val addFunds: AddFunds) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val a = addFunds
        val dialog = Dialog(a)
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, and the layout is
        // inflated without a parent and attached later by setContentView.
        val lInflater = a.getSystemService("layout_inflater") as LayoutInflater
        val view = lInflater.inflate(R.layout.dialogbackdtails, null, false)
        // A transparent window lets the roundalert background give the dialog its rounded look.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.setBackground(a.resources.getDrawable(R.drawable.roundalert))
        dialog.setContentView(view)
        val tv = dialog.findViewById<TextView>(R.id.tv)
        val tvIfscCode = dialog.findViewById<TextView>(R.id.tvifscode)
        val tvAccountNumber = dialog.findViewById<TextView>(R.id.tvaccountnumber)
        val tvAcholderName = dialog.findViewById<TextView>(R.id.tvacholdername)
        val message: String = "Your deposit request is pending and you need to deposit money in the given bank account. Do not forget to enter Request Number as Payment Reference while processing the deposit.\nAfter depositing money, upload a screenshot of transaction."
        // The bold range uses fixed character offsets into this exact text, so any edit to the
        // message moves the bold part unless the numbers are recomputed.
        val builder = SpannableStringBuilder(message)
        // The span is bold over offsets 89 to 177, which cover the 88
        // characters of "Do not forget … the deposit.", which starts after "account. " at index
        // 89.
        builder.setSpan(StyleSpan(Typeface.BOLD), 89, 177, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = builder
        tvAcholderName.text = a.holderName
        tvAccountNumber.text = a.accountNumber
        tvIfscCode.text = a.ifscCode
        dialog.show()
    }
}
