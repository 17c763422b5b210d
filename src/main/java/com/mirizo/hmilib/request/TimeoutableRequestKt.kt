package com.mirizo.hmilib.request
