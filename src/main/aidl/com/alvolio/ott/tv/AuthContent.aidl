package com.alvolio.ott.tv;

parcelable AuthContent;
