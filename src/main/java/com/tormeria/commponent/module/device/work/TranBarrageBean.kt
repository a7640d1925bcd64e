/*
 * Mutable holder for one barrage entry: a number, two sets of RGB components (one for the font),
 * font size, speed, direction, text or file path and a type, plus a toString for logging.
 */
package com.tormeria.commponent.module.device.work

/**
Description    弹幕相关

 */

class TranBarrageBean {

 var num = 0
 var r = 0
 var g = 0
 var b = 0
 var font_r = 0
 var font_g = 0
 var font_b = 0
 var fontSize = 0
 var speed = 0
 var direction = 0
 var content: String = ""
 var filePath: String = ""
 var type = 0
 override fun toString(): String {
  return "TranBarrageBean(num=$num, r=$r, g=$g, b=$b, font_r=$font_r, font_g=$font_g, font_b=$font_b, fontSize=$fontSize, speed=$speed, direction=$direction, content='$content', filePath='$filePath', type=$type)"
 }
}
