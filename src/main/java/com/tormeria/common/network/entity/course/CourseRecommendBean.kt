/*
 * Groups a recommendation block: a nullable CourseMainSection list, a type code and display
 * strings, none settable from outside.
 */
package com.tormeria.common.network.entity.course

class CourseRecommendBean {

     var courseRecommendVOList: List<CourseMainSection>? = null
         private set
     var recommendType: Int = 0
         private set
     val title: String = ""
     val subtitle: String = ""
     val img: String = ""

}
