/*
 * Reads and writes controller configuration files (hgm XML) in the SmartGen folders on external
 * storage. loadConfigMap and parseConfigXml turn a file into a map from parameter address to
 * value, and mergeChangedEntries finds the entries to change. writeConfigFile regroups those
 * entries into blocks by start address for writeConfigXml, which writes the same layout that the
 * parser reads.
 */
package com.example.smartgencloud.app.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Xml
import androidx.core.content.FileProvider
import com.example.smartgencloud.data.response.configRead
import com.helper.ext.isEqual as isEqualString
import com.helper.ext.isEqual as isEqualVal
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.Writer
import java.text.DecimalFormat
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class FileUtil {
    /**
     * The mkdirs result is not checked, and the same File is returned either way.
     */
    fun getCloudDownloadDir(): File {
        val path = "${Environment.getExternalStorageDirectory()}/SmartGen/cloud/Download"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Null only when the directory is missing and mkdirs fails; writeConfigFile then writes
     * nothing and returns false.
     */
    fun getConfigDir(): File? {
        val path = "${Environment.getExternalStorageDirectory()}/SmartGen/smartgencloud/cfg"
        val file = File(path)
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file
            }
        } else {
            return file
        }
        return null
    }


    //将File转换成通过ContentProvider共享的Uri
    fun getFileUri(context: Context, authorites: String, file: File): Uri {
        return  FileProvider.getUriForFile(
            context,
            authorites,
            file
        )
    }

    //根据hgm读取配置映射信息
    fun loadConfigMap(path: String): Map<String, Int> {
        val inputStream = FileInputStream(path)
        val configMap = parseConfigXml(inputStream)
        inputStream.close()
        return configMap
    }

    //解析配置文件xml
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseConfigXml(i: InputStream): Map<String, Int> {
        // Base address of the open Config_ block, or 0 while outside one.
        var currentId = 0
        val parser = Xml.newPullParser()
        parser.setInput(i, "UTF-8")
        val configMap = mutableMapOf<String, Int>() //保存所有的参数信息
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name.startsWith("Config_")) {
                        // Children of a block are named N plus a number and stored at currentId +
                        // number - 1: in Config_100, N0001 becomes key "100" and N0003 becomes key
                        // "102". Tags outside any block, such as Controller, Info and Config, are
                        // skipped. Children of a block whose base is 1 or less are skipped too.
                        currentId = parser.name.substringAfter("Config_").toInt() //起始地址
                    } else if (currentId > 1) {
                        //具体参数数据
                        val parameterId =
                            currentId + parser.name.substringAfter("N").toInt() - 1
                        val valueStr = parser.getAttributeValue(null, "Value")
                        // Value text that is not an integer throws NumberFormatException. A
                        // repeated address keeps the last value read.
                        val value = valueStr.toInt()
                        configMap[parameterId.toString()] = value
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name.startsWith("Config_")) {
                        // Resetting on close stops later tags from being read as parameters of
                        // this block.
                        currentId = 0
                    }
                }
            }
            eventType = parser.next()
        }
        return configMap
    }

    //对比两个配置文件是否有差异化
    fun mergeChangedEntries(
        one: Map<String, Int>,
        two: Map<String, Int>,
        type: Int
    ): MutableMap<String, Int> {
        // The result holds the entries of two whose keys are absent from one. When type is 1, it
        // also holds the entries of two whose value differs from one's. For example, one {10=1,
        // 11=2} and two {10=1, 11=5, 12=7} give {11=5, 12=7} for type 1 and {12=7} for other
        // types. Keys found only in one never appear, and an empty one gives an empty result.
        val result = mutableMapOf<String, Int>()
        one.forEach {
            val sourceKey = it.key
            val sourceValue = it.value
            two.forEach {
                //键在one中存在时才比较取值
                if (one.containsKey(it.key)) {
                    if (isEqualString(sourceKey, it.key)) {
                        if (type == 1 && !isEqualVal(sourceValue, it.value)) {
                            result[it.key] = it.value
                        }
                    }
                } else {
                    // New keys are written on every outer pass with the same value, so the repeats
                    // leave a single entry.
                    result[it.key] = it.value
                }
            }
        }
        return result
    }

    //根据hgm文件保存配置文件
//fileName:文件名 changeMap：所有变化差异化
    fun writeConfigFile(
        conName: String,
        fileName: String,
        changeMap: Map<String, Int>,
        read: ArrayList<configRead>
    ): Boolean {
        // Stays false only when getConfigDir returns null.
        var isEdit = false
        getConfigDir()?.apply {
            //先获取hgm文件
            val hgmFile = File(this, "${fileName}.hgm")
            if (!hgmFile.exists()) {
                hgmFile.createNewFile()
            }
            val idMap = mutableMapOf<String,ArrayList<Map<String, Int>>>()
            //按startadd分组，参数名为N加四位序号
            val decimalFormat = DecimalFormat("0000")
            read.forEach {
                val datainfo = ArrayList<Map<String, Int>>()
                // j runs from 1 to datalen + 1 inclusive, and a change with key k lands in this
                // block when k = startadd + j - 1, which inverts parseConfigXml. For example,
                // startadd 100 with datalen 2 covers keys 100 to 102, and change 101=5 becomes
                // N0002=5. Change keys must parse as integers.
                for (j in 1..it.datalen.toInt()+1) {
                        val readMapKey = j + it.startadd.toInt()
                        changeMap.forEach {
                            if(isEqualVal(it.key.toInt()+1,readMapKey)){
                                datainfo.add(mutableMapOf<String, Int>().apply {
                                    put("N"+ decimalFormat.format(j),it.value)
                                })
                            }
                    }

                }
                // A block with no changes still gets an empty list, and a repeated startadd
                // replaces the earlier block.
                idMap.put(it.startadd,datainfo)

            }
            // FileWriter truncates the existing file, so the file ends up holding only the blocks
            // built from read.
            val writer = FileWriter(hgmFile)
            writeConfigXml(conName,writer,idMap)
            writer.close()
            isEdit = true
        }
        return isEdit
    }

    //生成配置文件Xml
    @Throws(IOException::class, XmlPullParserException::class)
    fun writeConfigXml(conName:String,writer: Writer,map:Map<String,ArrayList<Map<String, Int>>>){
        // Writes Controller, then Info with Version Cloud, ConName and IFWriteContrPassword 0,
        // then Config, with CRLF text between elements.
        val xmlSerializer =  XmlPullParserFactory.newInstance().newSerializer()
        xmlSerializer.setOutput(writer)
        xmlSerializer.startDocument("utf-8", true)
        xmlSerializer.text("\r\n")
        xmlSerializer.startTag(null, "Controller")
        xmlSerializer.text("\r\n")
        xmlSerializer.startTag(null, "Info")
        xmlSerializer.text("\r\n")
        //文件里相关信息
        xmlSerializer.startTag(null, "Version")
        xmlSerializer.text("Cloud")
        xmlSerializer.endTag(null, "Version")
        xmlSerializer.text("\r\n")
        xmlSerializer.startTag(null, "ConName")
        xmlSerializer.text(conName)
        xmlSerializer.endTag(null, "ConName")
        xmlSerializer.text("\r\n")
        xmlSerializer.startTag(null, "IFWriteContrPassword")
        xmlSerializer.text("0")
        xmlSerializer.endTag(null, "IFWriteContrPassword")
        xmlSerializer.text("\r\n")
        xmlSerializer.endTag(null, "Info")
        xmlSerializer.text("\r\n")
        //配置项参数信息
        xmlSerializer.startTag(null, "Config")
        xmlSerializer.text("\r\n")
        map.forEach {
            // Config_<startadd> with N-numbered children that carry a Value attribute is the
            // layout parseConfigXml reads back.
            xmlSerializer.startTag(null, "Config_${it.key}")
            xmlSerializer.text("\r\n")
            it.value.forEach {
               it.forEach {
                   //其他参数
                   xmlSerializer.startTag(null, it.key)
                   xmlSerializer.attribute(null, "Value", "${it.value}")
                   xmlSerializer.endTag(null, it.key)
                   xmlSerializer.text("\r\n")

               }
            }
            xmlSerializer.endTag(null, "Config_${it.key}")
            xmlSerializer.text("\r\n")
        }
        xmlSerializer.endTag(null, "Config")
        xmlSerializer.text("\r\n")
        xmlSerializer.endTag(null, "Controller")
        // flush pushes buffered output into writer, and closing writer is left to the caller.
        xmlSerializer.endDocument()
        xmlSerializer.flush()
    }
}
