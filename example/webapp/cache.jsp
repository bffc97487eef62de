<%@ page contentType="text/html;charset=UTF-8" session="false" trimDirectiveWhitespaces="true" import="org.cynevel.web.session.SessionManagerBase" %>
<%@ taglib prefix="w" uri="urn:cynevel:web" %>
<%-- The page-cache tag (bodies print the time they were rendered; ?refresh=true renders them anew) and the image path functions --%>
<% String lang = String.valueOf(SessionManagerBase.getLocale()); %>
<html>
<body>
<p>now: <%= SessionManagerBase.getUserDate() %> (<%= System.currentTimeMillis() %>)</p>
<p>today: <%= SessionManagerBase.getUserDate(SessionManagerBase.getDate().getToday()) %>, month ends: <%= SessionManagerBase.getUserDate(SessionManagerBase.getDate().getMonthLashDay(SessionManagerBase.getTimeZone())) %></p>
<p>page: <w:cache key="clock" language="<%= lang %>" refresh="${param.refresh}"><%= System.currentTimeMillis() %></w:cache></p>
<p>factory: <w:cache key="clock" scope="factory" language="<%= lang %>" duration="3600" refresh="${param.refresh}"><%= System.currentTimeMillis() %></w:cache></p>
<p>iso: <w:cache key="iso" scope="factory" duration="PT1H"><%= System.currentTimeMillis() %></w:cache></p>
<p>time: <w:cache key="time" scope="factory" time="60"><%= System.currentTimeMillis() %></w:cache></p>
<p>image: ${w:imagePath(pageContext.request.serverName, '/img/logo.png')}</p>
<p>thumb: ${w:thumbPath(pageContext.request.serverName, 'logo.jpg', 100, 80)}</p>
<p>default: ${w:imagePathWithDefault(pageContext.request.serverName, '', '/res/none.png')}</p>
</body>
</html>
