package unnamed

 class StringHolder {
     object Default {
         fun debuggerId() = CipherUtil.decrypt("")
     }

     object Settings2 {
         var first=CipherUtil.decrypt("")
         var second=CipherUtil.decrypt("")
         var third=CipherUtil.decrypt("")
         var fourth=CipherUtil.decrypt("")
     }

     /** The backend's work types for "my works": face-swap images, and the rest (videos). */
     object WorkType {
         fun faceChangeType(): String = CipherUtil.decrypt("")
         fun defaultType(): String = CipherUtil.decrypt("")
     }

}
