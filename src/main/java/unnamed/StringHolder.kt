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

}
