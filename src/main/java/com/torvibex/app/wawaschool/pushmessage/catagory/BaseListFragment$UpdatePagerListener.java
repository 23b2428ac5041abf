package com.torvibex.app.wawaschool.pushmessage.catagory;
