package unnamed

 class StringHolder {
     object Settings2 {
         var first=CipherUtil.decrypt("")
         var second=CipherUtil.decrypt("")
         var third=CipherUtil.decrypt("")
         var fourth=CipherUtil.decrypt("")
     }

}
