/*
 * Converts HTML text into an underline-free Spannable, with a tag handler that adds a bullet
 * before each list item and a blank line after it.
 */
package com.mirizo.ebikeapp.backend

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import com.mirizo.ebikeapp.ui.utils.stripUnderlines
import org.xml.sax.XMLReader

class UITagHandler : Html.TagHandler{



    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if(tag.equals("li") && opening){
            output.append("\u2022")
        }
        if(tag.equals("li") && !opening){
            output.append("\n\n")
        }
    }

    companion object{
        fun getHtmlFromText(text:String):Spannable{
            // The flags overload of fromHtml needs API 24 (N); earlier releases fall back to the
            // three-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                return (Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, UITagHandler()) as Spannable).stripUnderlines()
            }else{
                return (Html.fromHtml(text, null, UITagHandler()) as Spannable).stripUnderlines()
            }
        }
    }

}
